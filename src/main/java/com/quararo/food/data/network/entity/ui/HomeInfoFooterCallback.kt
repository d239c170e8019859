/*
 * Pairs a footer action with the order status it targets, plus optional untyped extra data.
 */
package com.quararo.food.data.network.entity.ui

data class HomeInfoFooterCallback(
	val action: HomeInfoFooterAction,
	val data: HomeOrderStatusInfo,
	val extraInfo: Any? = null
)
