/*
 * Applied coupon record whose fields all default, so a no-argument instance is possible.
 */
package com.quararo.food.data.network.entity.api.order

data class AppliedCouponData(
    val code: String="",
    val couponId: String="",
    val createdBy: String="",
    val transactionId: String="",
    val value: Int=0
)
