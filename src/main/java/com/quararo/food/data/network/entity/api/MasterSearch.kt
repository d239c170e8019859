/*
 * A search result read by Gson. Its helpers classify the result by its landing string, ignoring
 * case, and map the optional statusInfo to a UI Status.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

import com.quararo.food.data.network.entity.mapper.FoodMetaMapperKt.toUiStatus
import com.quararo.food.data.network.entity.ui.Status

data class MasterSearch(
    @b_2("description")
    val description: String,
    @b_2("groupBuyRibbon")
    val groupBuyRibbon: String,
    @b_2("id")
    val id: String,
    @b_2("image")
    val image: Image?,
    @b_2("landing")
    val landing: String,
    @b_2("name")
    val name: String,
    @b_2("statusInfo")
    val statusInfo: StatusInfo?,
) {

    fun hasGroupBuyDeal(): Boolean {
        // Any non-empty ribbon text counts, even whitespace.
        return groupBuyRibbon.isNotEmpty()
    }

    fun isOutlet(): Boolean {
        return landing.lowercase() == "restaurant"
    }

    fun isWoym(): Boolean {
        return landing.lowercase() ==  "woym"
    }

    /**
     * Null when statusInfo is absent; otherwise toUiStatus converts it anew on each read.
     */
    val status: Status?
        get() = statusInfo?.let { toUiStatus(it) }

}
