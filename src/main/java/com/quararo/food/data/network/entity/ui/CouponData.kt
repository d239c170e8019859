/*
 * Describes a coupon by code, detail lines and integer savings; only isApplied is reassignable,
 * and coupons default to available.
 */
package com.quararo.food.data.network.entity.ui

data class CouponData(
    val title: String,
    val description: String,
    val code : String,
    val details : List<String> = emptyList(),
    val savingsAmount : Int=0,
    var isApplied  : Boolean = false,
    val isAvailable : Boolean = true,
    val minOrderAmount : Int=0
)
