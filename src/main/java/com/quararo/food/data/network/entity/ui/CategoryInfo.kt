/*
 * Pairs one OutletInfo with its DishInfo list, and both properties are reassignable.
 */
package com.quararo.food.data.network.entity.ui

data class CategoryInfo(var outletInfo: OutletInfo, var dishesInfo: List<DishInfo>)
