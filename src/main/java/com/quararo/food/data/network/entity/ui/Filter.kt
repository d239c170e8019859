/*
 * Filter group of selectable options, where isAnySelected rechecks the options on every read and
 * so follows later selection changes.
 */
package com.quararo.food.data.network.entity.ui

data class Filter(
    val id: String,
    val title: String,
    val description: String,
    val category: FilterCategory,
    val filterBy: List<FilterBy>
) {
    val isAnySelected get() = filterBy.any { it.isSelected }
}
