/*
 * Describes a restaurant section: a title, an optional description and image, a layout type, and
 * reassignable outlet and dish lists.
 */
package com.quararo.food.data.network.entity.ui

import com.quararo.food.data.network.entity.api.Image
import com.quararo.food.data.network.utils.FoodLayoutType

data class RestaurantsDetails(
    val title: String,
    val description:String?,
    val image: Image?,
    val showInfo: Boolean = false,
    val foodLayoutType: FoodLayoutType,
    var outletInfoList: List<OutletInfo>,
    var dishInfoList: List<DishInfo>
){
    /**
     * These getters sit in the class body rather than the constructor, so equals, hashCode and
     * copy ignore them.
     */
    val isExploreType2: Boolean get() = foodLayoutType==FoodLayoutType.EXPLORE_TYPE_2
    val isOnlyRestaurant: Boolean get() = foodLayoutType==FoodLayoutType.RESTAURANTS_YOU_MAY_LIKE
}
