/*
 * Describes a selectable delivery instruction with a title, icon, and type; it starts unselected.
 */
package com.quararo.food.data.network.entity.ui

data class DeliveryInstruction(
    val title: String,
    val icon: Int, //for resource
    val isSelected: Boolean = false,
    val deliveryInstructionType: DeliveryInstructionType
)
