/*
 * Groups optional extra info with the list of order statuses for a home footer.
 */
package com.quararo.food.data.network.entity.ui

data class HomeOrderFooterData(
	val extraInfo: HomeOrderStatusExtraInfo?,
	val infoList:List<HomeOrderStatusInfo>,
)
