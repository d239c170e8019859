/*
 * Gson target for a located position, holding city, country and locality text plus a GeoPoint,
 * each under its matching JSON key.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as JsonName

data class CurrentLocation(
    @JsonName("city")
    val city: String,
    @JsonName("country")
    val country: String,
    @JsonName("geoPoint")
    val geoPoint: GeoPoint,
    @JsonName("locality")
    val locality: String
)
