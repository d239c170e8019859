/*
 * Pairs device and event details with a provider name for one event request.
 */
package com.quararo.food.data.network

data class EventRequest(
    val deviceDetails: DeviceDetails,
    val eventDetails: EventDetails,
    val providerName: String = "yumzy"
)
