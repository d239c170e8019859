/*
 * Carries just a user's cart id, user id and temporary flag.
 */
package com.quararo.food.data.network.entity.api

data class FoodUserTemp(
    val cartId: String,
    val isTemporary: Boolean,
    val userId: String
)
