/*
 * Bundles an order card's data with its action and optional extra.
 */
package com.quararo.food.ui.order

import com.quararo.food.data.network.entity.ui.OrderCardDetails

data class OrderCardCallBack(
    val data: OrderCardDetails,
    val action: OrderCardActions,
    val extra: Any? = null
)
