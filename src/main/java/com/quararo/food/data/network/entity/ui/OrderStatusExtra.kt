/*
 * Extra status note that carries a message, an optional icon and a rain flag.
 */
package com.quararo.food.data.network.entity.ui

import com.quararo.food.data.network.entity.api.Image

data class OrderStatusExtra(
    val message: String,
    val icon: Image?,
    val isRain: Boolean
)
