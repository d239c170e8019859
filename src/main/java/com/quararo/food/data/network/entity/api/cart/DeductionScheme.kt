/*
 * Pairs a named scheme with its DeductOn flags and payToRestaurant string.
 */
package com.quararo.food.data.network.entity.api.cart

data class DeductionScheme(
    val deductOn: DeductOn,
    val name: String,
    val payToRestaurant: String
)
