/*
 * Outlet landing payload parsed from JSON, holding categories, explore tags, menu items,
 * order-again entries, the outlet itself, its sibling group and a view type.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2
import com.quararo.food.data.network.entity.mapper.toOutletInfo
import com.quararo.food.data.network.entity.mapper.toOutletItemInfo
import com.quararo.food.data.network.entity.mapper.toOutletOrderAgain
import com.quararo.food.data.network.entity.ui.OutletLandingInfo

data class OutletLanding(
    @b_2("categoryList")
    val categoryList: List<OutletCategory>,
    @b_2("exploreTags")
    val exploreTags: List<String>,
    @b_2("menuItems")
    val menuItems: List<FoodMeta>,
    @b_2("orderAgainItems")
    val orderAgainItems: List<String>,
    @b_2("outlet")
    val outlet: Outlet,
    @b_2("outletGroup")
    val outletGroup: List<OutletGroup>,
    @b_2("outletId")
    val outletId: String,
    @b_2("viewType")
    val viewType: String
){
    /**
     * Calls the toOutletInfo, toOutletOrderAgain and toOutletItemInfo mappers and passes their
     * results to OutletLandingInfo in that order.
     */
    fun toUiOutletLandingInfo(): OutletLandingInfo =
        OutletLandingInfo(
            toOutletInfo(),
            toOutletOrderAgain(),
            toOutletItemInfo()
        )
}
