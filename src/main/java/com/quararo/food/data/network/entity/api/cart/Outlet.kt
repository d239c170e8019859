/*
 * Holds one cart outlet's billing, GST, items, address and identity. Logo, restaurant id and
 * groups default to null or empty, but the nullable deductionScheme has no default and must always
 * be passed.
 */
package com.quararo.food.data.network.entity.api.cart

import com.quararo.food.data.network.entity.api.AddressApiModel
import com.quararo.food.data.network.entity.api.FoodMeta
import com.quararo.food.data.network.entity.api.OutletGroup

data class Outlet(
    val billing: Billing,
    val gst: String,
    val items: List<FoodMeta>,
    val outletAddress: AddressApiModel,
    val outletId: String,
    val outletLogo: String? = null,
    val outletName: String,
    val locality: String,
    val outletGroup: List<OutletGroup> = emptyList(),
    val restId: String? = null,
    val deductionScheme: DeductionScheme?
)
