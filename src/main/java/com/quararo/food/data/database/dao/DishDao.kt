/*
 * Stores dishes, and can replace the whole set by clearing the table and then inserting each given
 * dish in turn.
 */
package com.quararo.food.data.database.dao

import com.quararo.food.data.database.entity.Dish

interface DishDao {

    suspend fun insertOrReplaceDish(dish: Dish)

    suspend fun deleteAllDishes()

    suspend fun deleteOldDishesAndAddNew(dishes: List<Dish>) {
        deleteAllDishes()
        dishes.forEach {
            insertOrReplaceDish(it)
        }
    }
}
