/*
 * Holds four flags: baseFare, gst, gstOnCommission and paymentFee.
 */
package com.quararo.food.data.network.entity.api.cart

data class DeductOn(
    val baseFare: Boolean,
    val gst: Boolean,
    val gstOnCommission: Boolean,
    val paymentFee: Boolean
)
