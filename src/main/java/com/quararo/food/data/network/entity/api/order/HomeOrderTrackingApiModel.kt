/*
 * Turns the home screen's order-tracking JSON into UI models. Gson fills the list of InfoBar
 * entries under "infoBar", using SerializedName imported as b_2. toUiModel converts one entry into
 * HomeOrderStatusInfo. It defaults the order id and number to empty strings, converts suggested
 * outlets with toOutletInfo, maps the status through toOrderStatus and maps appName through
 * toFoodAppType. isRainAlert tells rain-alert bars apart by their landingPage.
 */
package com.quararo.food.data.network.entity.api.order

import com.google.gson.annotations.SerializedName as b_2
import com.quararo.food.data.network.entity.api.Image
import com.quararo.food.data.network.entity.api.Outlet
import com.quararo.food.data.network.entity.mapper.toOutletInfo
import com.quararo.food.data.network.entity.ui.HomeOrderStatusInfo
import com.quararo.food.data.network.entity.ui.OrderDetailsKt.toOrderStatus
import com.quararo.food.utilis.toFoodAppType

/**
 * Each entry in list is converted on its own, so the order of the JSON array is the order of the
 * entries.
 */
data class HomeOrderTrackingApiModel(
    @b_2("infoBar") val list: List<InfoBar>,
) {
    /**
     * Only landingPage is non-nullable. toUiModel turns missing strings into "", and an empty
     * outletName also falls back, so outletName "" with text null gives title "".
     */
    data class InfoBar(
        @b_2("landingPage") val landingPage: String,
        @b_2("orderId") val orderId: String?,
        @b_2("orderNum") val orderNum: String?,
        @b_2("orderStatus") val orderStatus: String?,
        @b_2("outletName") val outletName: String?,
        @b_2("text") val text: String?,
        @b_2("subject") val subject: String?,
        @b_2("description") val description: String?,
        @b_2("icon") val icon: Image?,
        @b_2("suggestions") val suggestions: List<Outlet>?,
        @b_2("appName") val appName: String?
    ) {
        /**
         * The match is exact and case-sensitive, so "Rain" or "rain " gives false.
         */
        fun isRainAlert() = landingPage == "rain"

        // Falls back to the text when no outlet name is given
        fun toUiModel() = HomeOrderStatusInfo(
            title = outletName?.takeIf { it.isNotEmpty() } ?: (text ?: ""),
            description = text ?: "",
            orderStatus = toOrderStatus(orderStatus),
            icon = icon,
            orderId = orderId.orEmpty(),
            orderNum = orderNum.orEmpty(),
            outletList = suggestions?.map { it.toOutletInfo() },
            foodAppType = appName.toFoodAppType()
        )
    }

}
