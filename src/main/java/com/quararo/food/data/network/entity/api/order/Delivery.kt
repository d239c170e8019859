/*
 * Delivery preferences, covering the cutlery flag, instructions, a save-to-address flag and an
 * optional other recipient.
 */
package com.quararo.food.data.network.entity.api.order

import com.quararo.food.data.network.entity.api.DeliveryInstructions

data class Delivery(
    val cutlery: Boolean,
    val instructions: DeliveryInstructions,
    val saveToaddress: Boolean,
    val someoneElse: SomeoneElse?,
)
