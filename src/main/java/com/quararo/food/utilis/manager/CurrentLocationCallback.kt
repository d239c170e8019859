/*
 * Turns a Location into a LatLng, stores it as LocationManager.defaultLocation and passes it on,
 * or passes null if building it throws.
 */
package com.quararo.food.utilis.manager

import android.location.Location
import com.google.android.gms.maps.model.LatLng

internal class CurrentLocationCallback(
    private val onLocationFetched: (LatLng?) -> Unit,
) : (Location) -> Unit {
    override fun invoke(location: Location) {
        onLocationFetched.invoke(
            kotlin.runCatching {
                LatLng(location.latitude, location.longitude).also {
                    LocationManager.defaultLocation.value = it
                }
            }.getOrNull()
        )
    }
}
