/*
 * Gson-mapped pair of names read from the fromName and toName JSON keys.
 */
package com.quararo.food.data.network.entity.api.order

import com.google.gson.annotations.SerializedName as b_2

data class ExpressData(
    @b_2("fromName") val fromName: String,
    @b_2("toName") val toName: String
)
