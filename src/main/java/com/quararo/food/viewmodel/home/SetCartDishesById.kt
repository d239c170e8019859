/*
 * Publishes the cart dishes, replacing a null list with an empty one.
 */
package com.quararo.food.viewmodel.home

import com.quararo.food.data.database.entity.Dish

internal fun CartViewModel.setCartDishesById(dishes: List<Dish>?) {
    _cartDishesById.value = dishes ?: emptyList()
}
