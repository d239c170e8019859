/*
 * Pairs an outlet sub-item's id and name with its dishes and highlight flag.
 */
package com.quararo.food.data.network.entity.ui

data class OutletSubItemData(
    val id: String,
    val name: String,
    val dishInfoData: List<DishInfo>,
    val isHighlight: Boolean = false
)
