/*
 * Describes one ordered dish by its name, dish type, quantity and optional description.
 */
package com.quararo.food.data.network.entity.ui

data class OrderItem(val name: String?, val dishType: DishType, val quantity: Int, val description: String?)
