/*
 * Pairs a delivery person's name with their phone number, both as plain strings.
 */
package com.quararo.food.data.network.entity.ui

data class DeliveryGuyInfo(
    val name: String,
    val phoneNo: String
)
