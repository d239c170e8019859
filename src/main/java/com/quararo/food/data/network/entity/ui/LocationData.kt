/*
 * Describes a place by name, locality, optional id and coordinates, and formats its distance for
 * display.
 */
package com.quararo.food.data.network.entity.ui

import com.google.android.gms.maps.model.LatLng

data class LocationData(
    var name: String,
    var locality: String,
    var distanceFromCurrentLocation: Int? = null,
    var placeId: String? = null,
    var latLng: LatLng? = null
) {
    /**
     * Treats the value as meters and uses integer division, so 1500 gives "1 km", 999 gives "999
     * m" and null gives null.
     */
    fun getDistance(): String? {
        if (distanceFromCurrentLocation == null) {
            return null
        }
        distanceFromCurrentLocation?.run {
            return if (this >= 1000) {
                "${this / 1000} km"
            } else {
                "${this} m"
            }
        }
        return null
    }

    fun isValidLatLng() = latLng != null
}
