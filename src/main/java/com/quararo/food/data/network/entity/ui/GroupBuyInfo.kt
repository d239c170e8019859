/*
 * Group-buy sale counts, where the limit counts as reached once sold equals or exceeds it.
 */
package com.quararo.food.data.network.entity.ui

data class GroupBuyInfo(
	val info: String?,
	val limit: Int,
	val sold: Int,
){
	val isLimitReached:Boolean
		get() = sold >= limit
}
