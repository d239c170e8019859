/*
 * Holds what is shown about an order's status and sorts that status into groups that overlap. The
 * active group covers the kitchen and delivery stages plus every express stage. Every waiting
 * status is also active, and PAYMENT_ONGOING belongs to none of the other groups.
 */
package com.quararo.food.data.network.entity.ui

import com.quararo.food.data.network.entity.api.order.Runner

data class OrderStatusData(
    val status: OrderStatus,
    val info: String,
    val title: String,
    val timeStamp: String,
    val isRefund: Boolean,
    val deliveryGuyInfo: DeliveryGuyInfo? = null,
    val isRated: Boolean,
    val canRate: Boolean,
    val isTipped: Boolean = false,
    val orderStatusExtra: OrderStatusExtra?,
    val pickedUp: Boolean = false,
    val riderEta: Int = 0,
    val runner: Runner?
) {
    /**
     * An order is active if its status is in this list or passes isExpressActive, so express
     * stages count as active without being listed here.
     */
    fun isActive() = listOf(
        OrderStatus.ACCEPTANCE_WAIT,
        OrderStatus.PREPARING,
        OrderStatus.READY,
        OrderStatus.RIDER_IS_AT_THE_RESTAURANT,
        OrderStatus.OUT_FOR_DELIVERY,
    ).contains(status) || isExpressActive()

    fun isCancelled() = listOf(
        OrderStatus.CANCELLED,
        OrderStatus.CANCELLED_BY_SUPPORT_TEAM,
        OrderStatus.REJECTED,
        OrderStatus.RUNNER_CANCELLED
    ).contains(status)

    fun isCompleted() = listOf(
        OrderStatus.DELIVERED,
        OrderStatus.COMPLETED
    ).contains(status)

    /**
     * These are the express delivery stages; the rider-search stages among them also count as
     * waiting.
     */
    fun isExpressActive() = listOf(
        OrderStatus.LOOKING_FOR_RIDER,
        OrderStatus.ASSIGNING_DELIVERY,
        OrderStatus.NO_VEHICLE,
        OrderStatus.RUNNER_ACCEPTED,
        OrderStatus.REACHED_FOR_PICKUP,
        OrderStatus.PICKUP_COMPLETE,
        OrderStatus.STARTED_FOR_DELIVERY,
        OrderStatus.REACHED_FOR_DELIVERY
    ).contains(status)

    /**
     * Each waiting status is also active: ACCEPTANCE_WAIT through the list above, and NO_VEHICLE
     * through isExpressActive.
     */
    fun isWaiting() = listOf(
        OrderStatus.ACCEPTANCE_WAIT,
        OrderStatus.LOOKING_FOR_RIDER,
        OrderStatus.ASSIGNING_DELIVERY,
        OrderStatus.NO_VEHICLE,
    ).contains(status)

    /**
     * PAYMENT_ONGOING is in no other list, so such an order is neither active, cancelled nor
     * completed.
     */
    fun isPaymentOnGoing() = listOf(OrderStatus.PAYMENT_ONGOING).contains(status)
}
