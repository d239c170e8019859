/*
 * Delivery state for an order, where runner may be absent (null).
 */
package com.quararo.food.data.network.entity.api.order

data class OrderDelivery(val state: String, val runner: Runner?=null, val pickedUp: Boolean, val riderEta: Int)
