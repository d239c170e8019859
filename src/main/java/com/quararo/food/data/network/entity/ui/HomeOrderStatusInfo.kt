/*
 * Bundles the text, icon, identifiers and outlets for one order's status display, and derives
 * three flags from orderStatus by checking it against fixed status lists; seeMore is the only
 * field that can change after construction.
 */
package com.quararo.food.data.network.entity.ui

import com.quararo.food.data.network.entity.api.Image
import com.quararo.food.utilis.FoodAppType

data class HomeOrderStatusInfo(
    val title: String,
    val description: String,
    val buttonText: String = "Track",
    val orderStatus: OrderStatus,
    val icon: Image? = null,
    val orderId: String,
    val orderNum: String,
    val outletList: List<OutletInfo>? = null,
    var seeMore: Boolean = false,
    val foodAppType: FoodAppType = FoodAppType.YUMZY
) {
    /**
     * True for the four cancel or reject statuses; like the other flags, it is checked again on
     * every read.
     */
    val isCancelled
        get() = orderStatus in arrayOf(
            OrderStatus.CANCELLED,
            OrderStatus.CANCELLED_BY_SUPPORT_TEAM,
            OrderStatus.REJECTED,
            OrderStatus.RUNNER_CANCELLED
        )

    /**
     * Covers the thirteen in-progress statuses; the three lists share no status, so at most one
     * flag is true, and a status outside all three leaves every flag false.
     */
    val isOnGoing
        get() =
            orderStatus in arrayOf(
                OrderStatus.ACCEPTANCE_WAIT,
                OrderStatus.PREPARING,
                OrderStatus.READY,
                OrderStatus.RIDER_IS_AT_THE_RESTAURANT,
                OrderStatus.OUT_FOR_DELIVERY,
                OrderStatus.LOOKING_FOR_RIDER,
                OrderStatus.ASSIGNING_DELIVERY,
                OrderStatus.NO_VEHICLE,
                OrderStatus.RUNNER_ACCEPTED,
                OrderStatus.REACHED_FOR_PICKUP,
                OrderStatus.PICKUP_COMPLETE,
                OrderStatus.STARTED_FOR_DELIVERY,
                OrderStatus.REACHED_FOR_DELIVERY
            )

    /**
     * True only for COMPLETED or DELIVERED.
     */
    val isReview
        get() = orderStatus in arrayOf(
            OrderStatus.COMPLETED, OrderStatus.DELIVERED
        )
}
