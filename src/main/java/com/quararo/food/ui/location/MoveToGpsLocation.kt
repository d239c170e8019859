/*
 * Callback that moves the map camera to the user's last known GPS position at zoom 16. It reads
 * FoodUserManager.currentGpsAddress and starts the animation in the supplied coroutine scope.
 */
package com.quararo.food.ui.location

import com.quararo.food.utilis.manager.FoodUserManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MoveToGpsLocation(
    private val coroutineScope: CoroutineScope,
    private val cameraPositionState: CameraPositionState
) : () -> Unit {
    override fun invoke() {
        // The method returns without moving the camera when there is no GPS address or when that
        // address yields no coordinates.
        val latLng = FoodUserManager.currentGpsAddress?.toLocationData()?.latLng ?: return

        // The animation suspends, so it runs in a launched coroutine and invoke returns at once.
        coroutineScope.launch {
            cameraPositionState.animate(
                update = CameraUpdateFactory.newLatLngZoom(latLng, 16f),
                durationMs = Int.MAX_VALUE
            )
        }
    }
}
