/*
 * Wraps one page of order history and maps it to the cards the UI shows. Gson fills orders and
 * skip from the response. toUiModel then goes through orders in the order given and builds one
 * OrderCardDetails per order, turning each OrderHistoryItem into an OrderItem. It fills the
 * status, rating, app type and express data from the same OrderHistory, and formats the status
 * time as DD_MMM_YYYY.
 */
package com.quararo.food.data.network.entity.api.order

import com.google.gson.annotations.SerializedName
import com.quararo.food.data.network.entity.mapper.toOutletInfo
import com.quararo.food.data.network.entity.mapper.FoodMetaMapperKt.toUiDishType
import com.quararo.food.data.network.entity.ui.OrderCardDetails
import com.quararo.food.data.network.entity.ui.OrderItem
import com.quararo.food.data.network.entity.ui.OrderStatusData
import com.quararo.food.data.network.entity.ui.RatingInfo
import com.quararo.food.data.network.entity.ui.OrderDetailsKt.toOrderStatus
import com.quararo.food.utilis.date.FoodDateFormat
import com.quararo.food.utilis.date.toLocalDate
import com.quararo.food.utilis.date.toLocalFormattedDate
import com.quararo.food.utilis.toFoodAppType

/**
 * skip comes from the same response as orders. toUiModel never reads it, so callers must take it
 * from this object directly.
 */
data class OrderHistoryData(
    @SerializedName("orders") val orders: List<OrderHistory>,
    @SerializedName("skip") val skip: Int
) {

    /**
     * Returns a new mutable list, so an empty orders list gives an empty list rather than null.
     * The OrderStatusData slots after isRefund that are passed by position take fixed values
     * (null, false, null, false, 0, null) that this mapping never sets from the order.
     */
    fun toUiModel(): ArrayList<OrderCardDetails> {
        val result = arrayListOf<OrderCardDetails>()

        // Missing item names show as "-", and an empty item description becomes a null
        // customization. A null orderStatusTime gives an empty time string rather than a formatted
        // date. The status title is always "", while foodAppType comes from the order's appName.
        orders.forEach { element ->
            result.add(
                OrderCardDetails(
                    orderId = element.orderId,
                    outletInfo = element.toOutletInfo(),
                    orderedItems = element.items.map { item ->
                        OrderItem(
                            name = item.name ?: "-",
                            dishType = toUiDishType(item),
                            quantity = item.quantity,
                            description = item.description.takeIf { it.isNotEmpty() }
                        )
                    },
                    orderNum = element.orderNum,
                    timeStamp = element.creationDate.toLocalDate(),
                    grandTotal = element.totalAmount,
                    statusData = OrderStatusData(
                        status = toOrderStatus(element.orderStatus),
                        info = element.text.orEmpty(),
                        title = "",
                        timeStamp = element.orderStatusTime?.toLocalFormattedDate(
                            FoodDateFormat.DD_MMM_YYYY
                        ).orEmpty(),
                        isRefund = element.isRefund,
                        null,
                        isRated = element.rated,
                        canRate = element.canRate,
                        false,
                        null,
                        false,
                        0,
                        null,
                    ),
                    ratingInfo = RatingInfo(element.rating),
                    foodAppType = element.appName.toFoodAppType(),
                    expressData = element.expressData,
                )
            )
        }

        // Each order adds exactly one card, so the result size equals orders.size and the cards
        // keep the response order.
        return result
    }
}
