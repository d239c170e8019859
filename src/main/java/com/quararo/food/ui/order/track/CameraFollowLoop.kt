/*
 * Runs an endless suspend loop that animates a map camera to the bounds of a fixed source and a
 * changing destination, and stops only when the coroutine running it is cancelled.
 */
package com.quararo.food.ui.order.track

import androidx.compose.runtime.MutableState
import com.quararo.food.utilis.manager.LocationManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.delay

class CameraFollowLoop(
    private val cameraPositionState: CameraPositionState,
    private val source: LatLng,
    private val destination: MutableState<LatLng>
) {
    // Keeps both points in view, re-framing the camera every three seconds.
    suspend fun run() {
        while (true) {
            // Reads destination.value afresh on each pass, so a moved destination is framed within
            // one cycle, and 150 is the pixel padding around the bounds.
            cameraPositionState.animate(CameraUpdateFactory.newLatLngBounds(
                LocationManager.getLatLongBounds(
                    source, destination.value
                ), 150
            ), Int.MAX_VALUE)
            // Because animate suspends until the camera move ends, each cycle lasts the animation
            // time plus this delay.
            delay(3000)
        }
    }
}
