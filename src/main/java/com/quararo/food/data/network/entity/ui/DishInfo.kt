/*
 * Holds one dish for the UI: its costs, outlet, optional deal and nutrition data, plus a mutable
 * status, customisation flag and cart quantity.
 */
package com.quararo.food.data.network.entity.ui

import com.quararo.food.data.network.entity.api.Image
import com.quararo.food.data.network.entity.api.Offer

data class DishInfo(
    val id: String,
    var status: Status,
    val name: String,
    val type: DishType,
    val originalCost: String,
    val offerCost: String? = null,
    val outletId: String,
    val outletName: String,
    val description: String? = null,
    val image: Image? = null,
    var isCustomisable: Boolean = false,
    val offers: List<Offer> = arrayListOf(),
    val promoMsg: String? = null,
    val rating: Double? = null,
    val flashSaleInfo: FlashSaleInfo? = null,
    val groupBuyRibbon: String = "",
    val groupBuyInfo: GroupBuyInfo? = null,
    val nutrientInfo: NutrientInfo? = null,
    val nutrientTag: List<String> = arrayListOf(),
    val pairItUp: List<DishInfo> = emptyList(),
    var quantity: Int = 0
) {
    fun hasFlashSale() = flashSaleInfo != null
    fun hasGroupBuyDeal() = groupBuyInfo != null
    /**
     * Recomputed on each read, so it follows later changes to the mutable status.
     */
    val isDishAvailable get() = status.isAvailable

    /**
     * Prints only id and quantity, leaving out the nested pairItUp dishes and every other field.
     */
    override fun toString(): String = "DishInfo(id='$id', quantity=$quantity)"
}
