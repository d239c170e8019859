/*
 * Gson-mapped rating value and the items it was given for, defaulting to empty and zero.
 */
package com.quararo.food.data.network.entity.ui

import com.google.gson.annotations.SerializedName as b_2

data class FoodRating(
    @b_2("ratedFor")
    val ratedFor: List<String> = listOf(),
    @b_2("rating")
    val rating: Int = 0
)
