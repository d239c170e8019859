/*
 * Models a cart returned by the API, with each JSON key mapped through Gson's SerializedName under
 * an import alias. Every field except cartId is nullable. The two helpers read only the payments
 * list.
 */
package com.quararo.food.data.network.entity.api.cart

import com.google.gson.annotations.SerializedName as b_2

import com.quararo.food.data.network.entity.api.FoodMeta

data class CartApiModel(
    @b_2("billing")
    val billing: Billing? = null,

    @b_2("cartId")
    val cartId: String,

    @b_2("deliveryInfo")
    val deliveryInfo: DeliveryInfo? = null,

    @b_2("outlets")
    val outlets: List<Outlet>? = null,

    @b_2("payments")
    val payments: List<Payment>? = null,

    @b_2("coupons")
    val coupons: List<Coupon>? = null,

    @b_2("nearCoupons")
    val nearCoupons: List<NearCoupon>? = null,

    @b_2("eligibleCoupon")
    val eligibleCoupon: CouponApiModel? = null,

    @b_2("pairItUp")
    val pairItUp: List<FoodMeta>? = null,
) {
    fun isWalletTransaction(): Boolean {
        // A missing payments list is treated as no wallet transaction.
        return payments?.any { it.isWalletTransaction() } ?: false
    }

    fun getPaymentGateWayAmount(): Double? {
        // Null when payments is missing or holds no gateway payment; otherwise the amount of the
        // first match.
        return payments?.firstOrNull { it.isPaymentGateWayTransaction() }?.amount
    }
}
