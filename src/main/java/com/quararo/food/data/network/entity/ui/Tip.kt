/*
 * One tip option; value and isSelected are mutable, and icon must be supplied.
 */
package com.quararo.food.data.network.entity.ui

data class Tip(val name: String,
                    var value: Int,
                    val isPopular: Boolean = false,
                    var isSelected: Boolean = false,
                    val isCustom: Boolean = false,
                    val icon: Int)
