/*
 * Holds a titled group of dish customization items; isSingle defaults to true.
 */
package com.quararo.food.data.network.entity.ui

data class CustomizeDishInfo(
    val id: String,
    val title: String,
    val subTitle: String,
    val isSingle: Boolean = true,
    val item: List<CustomizeDishInfoItem>
)
