/*
 * Counts as available for both AVAILABLE and CLOSING types; info is optional extra text.
 */
package com.quararo.food.data.network.entity.ui

data class Status(
    val type: StatusType,
    val info: String? = null
) {
    val isAvailable: Boolean
        get() = type in listOf(StatusType.AVAILABLE, StatusType.CLOSING)
}
