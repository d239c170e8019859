/*
 * Turns an order-status response from the network into the OrderStatusData that the UI shows,
 * through toUiModel. The status string is converted with toOrderStatus. The runner's name and
 * phone are copied into DeliveryGuyInfo, and also into Runner together with its location. Only the
 * first alert is kept.
 */
package com.quararo.food.data.network.entity.api.order

import com.quararo.food.data.network.entity.ui.DeliveryGuyInfo
import com.quararo.food.data.network.entity.ui.OrderStatusData
import com.quararo.food.data.network.entity.ui.OrderStatusExtra
import com.quararo.food.data.network.entity.ui.OrderDetailsKt.toOrderStatus

data class OrderStatusApiModel(
    val orderId: String,
    val alerts: List<AlertApiModel>?,
    val delivery: OrderDelivery,
    val deliveryStatus: String,
    val description: String,
    val orderStatus: String,
    val text: String,
) {
    fun toUiModel(): OrderStatusData {
        val orderStatus = toOrderStatus(orderStatus)
        val description = description
        val text = text
        // Both deliveryGuyInfo and runner are null when the delivery has no runner.
        val deliveryGuyInfo = delivery.runner?.let {
            DeliveryGuyInfo(
                it.name,
                it.phoneNumber,
            )
        }
        val riderPickedUp = delivery.pickedUp
        val defaultRiderEta =delivery.riderEta
        val runner = delivery.runner?.let {
            Runner(
                name = it.name,
                phoneNumber = it.phoneNumber,
                location =  it.location
            )
        }
        // A null or empty alerts list gives a null extra, and with several alerts every one after
        // the first is dropped.
        val alert =
            alerts?.firstOrNull()?.let { OrderStatusExtra(it.description,  it.icon, it.isRainAlert()) }
        // The ninth parameter keeps its default, so the rest are passed by name
        return OrderStatusData(
            orderStatus, description, text, "", false, deliveryGuyInfo, false, false, orderStatusExtra = alert, pickedUp = riderPickedUp, riderEta = defaultRiderEta, runner = runner
        )
    }
}
