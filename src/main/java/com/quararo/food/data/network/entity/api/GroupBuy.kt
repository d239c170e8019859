/*
 * Gson model of group-buy counters, all non-null Ints, plus a description, each read from the
 * same-named JSON key.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

data class GroupBuy(
    @b_2("currentUnitsOrdered")
    val currentUnitsOrdered: Int,
    @b_2("groupBuyDealsOfferAmount")
    val groupBuyDealsOfferAmount: Int,
    @b_2("maxLimitOfUnits")
    val maxLimitOfUnits: Int,
    @b_2("totalUnitsSold")
    val totalUnitsSold: Int,
    @b_2("description")
    val description: String
)
