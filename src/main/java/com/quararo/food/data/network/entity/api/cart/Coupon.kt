/*
 * Holds an applied coupon's nullable code, description flavours and discount amount.
 */
package com.quararo.food.data.network.entity.api.cart

import com.quararo.food.data.network.entity.api.DescriptionFlavours

data class Coupon(
    val couponCode: String?,
    val descriptionFlavours: DescriptionFlavours,
    val couponDiscount: Double
)
