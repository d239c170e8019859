/*
 * Describes one customization option, with display defaults, a preformatted rupee price string,
 * and a mutable selection flag.
 */
package com.quararo.food.data.network.entity.ui

data class CustomizeDishInfoItem(
    val id: String,
    val type: DishType = DishType.VEG,
    val name: String = "Food Name",
    val price: String = "\u20b950",
    var isSelect: Boolean = false
)
