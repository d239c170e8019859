/*
 * Gathers everything needed to show an order before checkout: outlet, cart items, bill, coupon,
 * coins, tip and any error.
 */
package com.quararo.food.data.network.entity.ui

import com.quararo.food.data.network.entity.api.cart.Outlet

/**
 * Only outletInfo, items, billDetails and availableCoupon lack defaults, so callers must always
 * pass them.
 */
data class PendingOrder(
    val orderType: OrderType = OrderType.DELIVERY,
    val canSelfPickup: Boolean = false,
    val outletDistance: Double = -1.0,
    val outletInfo: Outlet,
    val items: List<CartItem>,
    val billDetails: BillDetails,
    val cookingInstructions: String = "",
    val availableCoupon: CouponData?,
    val coinData: CoinDetails? = null,
    val savedAmount: Int = 0,
    val tipAmount: Int = 0,
    val orderError: OrderError? = null,
)
