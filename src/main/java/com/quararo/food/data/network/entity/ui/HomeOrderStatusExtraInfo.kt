/*
 * Optional icon, title, description and a rain flag for order-status extra info.
 */
package com.quararo.food.data.network.entity.ui

import com.quararo.food.data.network.entity.api.Image

data class HomeOrderStatusExtraInfo(
	val icon: Image?,
	val title: String,
	val description: String,
	val isRain: Boolean,
)
