/*
 * One selectable filter option whose isSelected flag can be changed after creation.
 */
package com.quararo.food.data.network.entity.ui

data class FilterBy(
    val title: String,
    val tag: String,
    val iconRes: Int? = null,
    var isSelected: Boolean = false
)
