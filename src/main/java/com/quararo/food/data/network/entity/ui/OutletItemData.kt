/*
 * Models a named group of sub-items with a total count, plus collapse and highlight flags that
 * both default to false.
 */
package com.quararo.food.data.network.entity.ui

data class OutletItemData(
  val id: String,
  val name: String,
  val total: Int,
  val outletSubItemData: List<OutletSubItemData>,
  val isCollapsed: Boolean = false,
  val isHighlight: Boolean = false
)
