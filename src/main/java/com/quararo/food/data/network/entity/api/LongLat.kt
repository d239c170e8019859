package com.quararo.food.data.network.entity.api

import com.google.android.gms.maps.model.LatLng

data class LongLat(
    val coordinates: List<Double>
) {
    // Coordinates are stored as [longitude, latitude]
    fun toLatLng(): LatLng {
        // Fewer than two values throws. Example: [77.5, 12.9] gives LatLng(12.9, 77.5).
        return LatLng(coordinates[1], coordinates[0])
    }
}
