/*
 * Gson model with two nullable strings, calories and nutritional values text.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

data class HealthValues(
    @b_2("caloriesString")
    val caloriesString: String?,
    @b_2("nutritionalValuesString")
    val nutritionalValuesString: String?
)
