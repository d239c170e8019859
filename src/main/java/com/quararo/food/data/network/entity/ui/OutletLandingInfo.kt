/*
 * Combines one outlet's info with its order-again dishes and its item groups.
 */
package com.quararo.food.data.network.entity.ui

data class OutletLandingInfo(
  val outletInfo: OutletInfo,
  val outletOrderAgain: List<DishInfo>,
  val outletItemData: List<OutletItemData>
)
