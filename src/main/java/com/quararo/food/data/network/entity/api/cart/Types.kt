/*
 * Holds two required Boolean flags, onDemand and scheduled, without defaults.
 */
package com.quararo.food.data.network.entity.api.cart

data class Types(
    val onDemand: Boolean,
    val scheduled: Boolean
)
