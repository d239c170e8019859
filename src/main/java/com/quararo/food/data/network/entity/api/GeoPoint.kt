/*
 * Gson model pairing a coordinate list with its geometry type string.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

data class GeoPoint(
    @b_2("coordinates")
    val coordinates: List<Double>,
    @b_2("type")
    val type: String
)
