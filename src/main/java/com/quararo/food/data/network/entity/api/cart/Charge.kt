/*
 * Names one cart charge and its value, which defaults to zero.
 */
package com.quararo.food.data.network.entity.api.cart

data class Charge(
    val displayName: String,
    val name: String,
    val value: Double = 0.0
)
