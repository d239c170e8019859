/*
 * Carries UI-layer details for one outlet, such as status, rating, offers and cuisines, and can
 * reduce them to the id and group list that the outlet-change bottom sheet needs.
 */
package com.quararo.food.data.network.entity.ui

import com.quararo.food.data.network.entity.api.Image
import com.quararo.food.data.network.entity.api.Offer
import com.quararo.food.data.network.entity.api.OutletGroup
import com.quararo.food.ui.outlet.bottomsheet.OutletChangeData

/**
 * isFavourite is the only var, so it can be toggled on an existing instance; every other field
 * changes only through copy().
 */
data class OutletInfo(
  val id: String,
  val status: Status,
  val name: String,
  val locality: String,
  val type: OutletType,
  val image: Image? = null,
  val costForTwo: Int? = null,
  val distance: Double? = null,
  val groupBuyRibbon: String? = "",
  val promoMsg: String? = null,
  val rating: Double? = null,
  val ratingInfo: String? = null,
  val extraOffer: String? = null,
  val isSelfPickup: Boolean = false,
  var isFavourite: Boolean = false,
  val cuisines: List<String> = emptyList(),
  val offers: List<Offer> = emptyList(),
  val outletGroup: List<OutletGroup> = emptyList(),
  val deepLinkUrl: String = "",
  val fssaiNumber: String? = ""
) {
  /**
   * Passes just id and outletGroup, so all other fields are dropped; an empty outletGroup list
   * goes through unchanged.
   */
  fun toOutletChangeData() = OutletChangeData(id, outletGroup)
}
