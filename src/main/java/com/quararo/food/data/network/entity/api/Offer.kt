/*
 * Gson-mapped discount offer with a derived icon flag.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

data class Offer(
    @b_2("couponCode")
    val promoCode: String? = null,
    @b_2("offerId")
    val offerId: String = "",
    @b_2("discountType")
    val discountType: String = "",
    @b_2("descriptionFlavours")
    val descriptionFlavours: DescriptionFlavours?
) {
    /**
     * Lowercased before comparing, so "Percentage" also shows the icon; the default empty
     * discountType gives false.
     */
    val showIcon get() = discountType.lowercase() == "percentage"
}
