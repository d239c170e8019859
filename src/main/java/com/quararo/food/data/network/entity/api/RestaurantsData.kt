/*
 * Models a restaurant section parsed by Gson and turns it into a UI detail object.
 * toUiRestaurantsDetails maps the layout string to a layout type. It converts each outlet and food
 * item through the mapper extensions, then packs everything into a RestaurantsDetails.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as FieldName
import com.quararo.food.data.network.entity.mapper.toDishInfo
import com.quararo.food.data.network.entity.mapper.toOutletInfo
import com.quararo.food.data.network.entity.ui.RestaurantsDetails
import com.quararo.food.data.network.utils.FoodLayoutTypeKt.toFoodLayoutType

data class RestaurantsData(
    @FieldName("itemsList") val itemsList: List<FoodMeta>?,
    @FieldName("layout") val layout: String?,
    @FieldName("list") val list: List<Outlet>?,
    @FieldName("title") val title: String,
    @FieldName("description") val description: String?,
    @FieldName("promoDetailsImage") val promoDetailsImage: Image?,
    @FieldName("showInfo") val showInfo: Boolean,
    @FieldName("skip") val skip: Int
){
    fun toUiRestaurantsDetails(): List<RestaurantsDetails> {
        val apiLayout = toFoodLayoutType(layout)
        // Missing outlet or item lists become empty lists, so the UI model never receives null
        // collections.
        val outletList = list?.map { it.toOutletInfo() } ?: emptyList()
        val dishesList = itemsList?.map { it.toDishInfo() } ?: emptyList()

        // Always returns a one-element list that holds the whole section as a single entry.
        return listOf(
            RestaurantsDetails(
                title = title,
                description = description,
                image = promoDetailsImage,
                showInfo = showInfo,
                foodLayoutType = apiLayout,
                outletInfoList = outletList,
                dishInfoList = dishesList
            )
        )
    }
}
