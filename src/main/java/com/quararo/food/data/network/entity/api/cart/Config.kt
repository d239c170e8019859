/*
 * Wraps the cart's type settings in a single Types value.
 */
package com.quararo.food.data.network.entity.api.cart

data class Config(
    val types: Types
)
