package com.quararo.food.data.network.entity.ui

import com.quararo.food.data.network.entity.api.order.ExpressData
import com.quararo.food.utilis.FoodAppType
import java.util.Date

/***
 * This is view object, which will be used to populate the view for a order-card item
 */

data class OrderCardDetails(
    val orderId: String,
    val outletInfo: OutletInfo,
    val orderedItems: List<OrderItem>,
    val orderNum: String,
    val timeStamp: Date?,
    val grandTotal: Double,
    val statusData: OrderStatusData,
    val ratingInfo: RatingInfo,
    val foodAppType: FoodAppType,
    val expressData: ExpressData? = null
){
    /**
     * Derived from foodAppType on each read, so it is not part of equals, hashCode, copy or
     * toString.
     */
    val isYumzyApp: Boolean get() = foodAppType == FoodAppType.YUMZY
    /**
     * Never true together with isYumzyApp, since foodAppType holds one value.
     */
    val isYumzyExpress: Boolean get() = foodAppType == FoodAppType.EXPRESS
}
