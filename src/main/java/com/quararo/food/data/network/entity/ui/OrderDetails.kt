/*
 * Holds everything needed to show one order's details: its items, bill, outlet, status, ratings,
 * delivery and coupon data, with most optional fields defaulting to null and orderType defaulting
 * to DELIVERY. Only statusData is a var, so a status update can replace it on an existing
 * instance, while the flags below are recomputed from foodAppType on every read.
 */
package com.quararo.food.data.network.entity.ui

import com.quararo.food.data.network.entity.api.order.AppliedCouponData
import com.quararo.food.data.network.entity.api.order.OutletOrder
import com.quararo.food.data.network.entity.api.order.Runner
import com.quararo.food.utilis.FoodAppType

/***
 * This is view object, which will be used to populate the details of an order
 */

data class OrderDetails(
    val orderId: String,
    val orderNum: String,
    val orderedItems: List<CartItem>,
    val deliveryLocationInfo: LocationData? = null,
    val billDetails: BillDetails,
    var statusData: OrderStatusData? = null,
    val outletInfo: OutletOrder,
    val timeStamp: String,
    val ratingInfo: RatingInfo? = null,
    val deliveryPartnerRatingInfo: RatingInfo? = null,
    val orderType: OrderType = OrderType.DELIVERY,
    val pickedUpByAnother: Recipient? = null,
    val alternateNo: String? = null,
    val similarRestaurants: List<OutletInfo>? = null,
    val couponData: AppliedCouponData? = null,
    val earnedScratch: Boolean = false,
    val runner: Runner? = null,
    val foodAppType: FoodAppType,
    val expressExtraDetails: ExpressExtraDetails? = null
){
    /**
     * Read live from foodAppType rather than stored, so it cannot drift from the app type it
     * reports.
     */
    val isYumzyApp: Boolean get() = foodAppType == FoodAppType.YUMZY
    /**
     * At most one of the two flags can be true, since foodAppType holds a single enum value.
     */
    val isYumzyExpress: Boolean get() = foodAppType == FoodAppType.EXPRESS
}
