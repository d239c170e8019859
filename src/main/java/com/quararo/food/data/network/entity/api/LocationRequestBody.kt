/*
 * Location payload with city name, coordinate list and optional locality.
 */
package com.quararo.food.data.network.entity.api

data class LocationRequestBody(
    val city: String,
    val coordinates: List<Double>,
    val locality: String?
)
