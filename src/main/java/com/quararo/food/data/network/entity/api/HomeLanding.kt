/*
 * Gson model of one home section: a heading, a raw layout string and its content entries. The
 * derived layout values are recomputed on every read.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2
import com.quararo.food.data.network.utils.FoodLayoutType
import com.quararo.food.data.network.utils.FoodLayoutTypeKt.toFoodLayoutType

data class HomeLanding(
    @b_2("heading")
    val heading: String,
    @b_2("subHeading")
    val subHeading: String?,
    @b_2("layoutType")
    val layoutType: String,
    @b_2("image")
    val image: Image?,
    @b_2("list")
    val list: List<HomeContentData>
) {
    /**
     * Keeps the entries whose dish status is available, building a new DishInfo for each entry on
     * every call.
     */
    fun getAvailableContentDataList(): List<HomeContentData> {
        return list.filter {
            it.getDishInfo().status.isAvailable
        }
    }

    val foodLayout: FoodLayoutType
        get() = toFoodLayoutType(layoutType)

    val isVertical: Boolean
        get() = foodLayout == FoodLayoutType.RESTAURANTS_AROUND_YOU
}
