/*
 * Pairs an optional dish with a quantity, defaulting to none and zero.
 */
package com.quararo.food.data.network.entity.api.cart

import com.quararo.food.data.network.entity.ui.DishInfo

data class ReplaceCartItem(val dishInfo: DishInfo? = null, val quantity: Int = 0)
