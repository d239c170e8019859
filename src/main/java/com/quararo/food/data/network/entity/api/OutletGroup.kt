/*
 * Outlet entry in a group as parsed from JSON, carrying distance, locality, id, name, raw status
 * info and a nullable rating.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2
import com.quararo.food.data.network.entity.mapper.FoodMetaMapperKt.toUiStatus
import com.quararo.food.data.network.entity.ui.Status

data class OutletGroup(
    @b_2("distance")
    val distance: Double,
    @b_2("locality")
    val locality: String,
    @b_2("outletId")
    val outletId: String,
    @b_2("outletName")
    val outletName: String,
    @b_2("statusInfo")
    val statusInfo: StatusInfo,
    @b_2("rating")
    val rating: Double?
){
    /**
     * Derived from statusInfo through toUiStatus on every read; it has no backing field, so it is
     * not part of the JSON.
     */
    val status : Status
    get() = toUiStatus(statusInfo)

}
