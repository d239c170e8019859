package com.quararo.food.data.database.relation

import com.quararo.food.data.database.entity.Cart
import com.quararo.food.data.database.entity.Dish

/**
 * Pairs a cart with the dishes it holds.
 */
data class CartWithDish(
    val cart: Cart,

    val dishes: List<Dish>,
){
    /**
     * Sums dish quantities, not list entries: quantities 2 and 3 give 5; no dishes give 0.
     */
    fun countOfDishes(): Int{
        var count = 0
        for(dish in dishes)
            count += dish.quantity
        return  count
    }
}
