/*
 * Gson model of one home-screen content entry that turns itself into UI models. getDishInfo passes
 * the meta object to the toDishInfo mapper, and getOutletInfo passes the whole entry to
 * toOutletInfo. Two predicates read landingPage to choose where the entry navigates.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2
import com.quararo.food.data.network.entity.mapper.toDishInfo
import com.quararo.food.data.network.entity.mapper.toOutletInfo
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.OutletInfo

data class HomeContentData(
    @b_2("title")
    val title: String,
    @b_2("subTitle")
    val subTitle: String,
    @b_2("meta")
    val foodMeta: FoodMeta,
    @b_2("landingPage")
    val landingPage: String,
    @b_2("outletId")
    val outletId: String?,
    @b_2("promoId")
    val promoId: String?,
    @b_2("image")
    val image: Image?,
    @b_2("displayOrderSeq")
    val displayOrder: Int = 0,
    @b_2("subLayoutType")
    val layoutId: Int = 0,
    @b_2("sectionId")
    val sectionId: String?,
    @b_2("gradient")
    val isGradient: Boolean?
) {
    fun getDishInfo(): DishInfo {
        return foodMeta.toDishInfo()
    }

    fun getOutletInfo(): OutletInfo {
        return this.toOutletInfo()
    }

    /**
     * The restaurant match ignores case, but a null or empty outletId still gives false.
     */
    fun isOutletNavigation() = landingPage.lowercase() == "restaurant" && !outletId.isNullOrEmpty()
    /**
     * Unlike the check above, this comparison is case-sensitive.
     */
    fun isYumzyExpress() = landingPage == "expressDelivery"
}
