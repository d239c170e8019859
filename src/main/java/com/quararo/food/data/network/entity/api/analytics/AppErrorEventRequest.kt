/*
 * Reports an app error as an analytics event; URL and message may be null.
 */
package com.quararo.food.data.network.entity.api.analytics

data class AppErrorEventRequest(
    val errorCode: Int,
    val errorUrl: String?,
    val errorMessage: String?,
) : EventRequest.EventDetails(
    eventName = "app_error",
)
