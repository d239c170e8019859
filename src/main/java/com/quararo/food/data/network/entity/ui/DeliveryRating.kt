/*
 * Delivery rating mapped through Gson's SerializedName, aliased b_2, to the ratedFor and rating
 * JSON keys.
 */
package com.quararo.food.data.network.entity.ui

import com.google.gson.annotations.SerializedName as b_2

data class DeliveryRating(
    @b_2("ratedFor")
    val ratedFor: List<String> = emptyList(),

    @b_2("rating")
    val rating: Int = 0
)
