/*
 * Suspends while it animates the map camera to centre on the given coordinates at zoom level 16,
 * so it must be called from a coroutine.
 */
package com.quararo.food.ui.location

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

suspend fun animateCameraToLocation(cameraPositionState: CameraPositionState, location: LatLng) {
    cameraPositionState.animate(
        CameraUpdateFactory.newLatLngZoom(location, 16f),
        durationMs = Int.MAX_VALUE
    )
}
