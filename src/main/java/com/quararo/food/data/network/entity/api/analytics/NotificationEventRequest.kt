/*
 * Describes a push-notification click as an analytics event named push_notification_clicked. User
 * fields default from FoodUserManager, and isTemporary defaults to true when FoodSharedPrefUtil
 * reports no login.
 */
package com.quararo.food.data.network.entity.api.analytics

import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.pref.FoodSharedPrefUtil
import com.google.gson.JsonObject as o_2

/**
 * Defaults are read at each construction, so they reflect the user state at that moment. A null
 * name or email becomes an empty string.
 */
data class NotificationEventRequest(
    val userFirstName: String = FoodUserManager.name ?: "",
    val userLastName: String = "",
    val userEmail: String = FoodUserManager.email ?: "",
    val isNotificationEnabled: Boolean = false,
    val isTemporary: Boolean = !FoodSharedPrefUtil.isLoggedIn,
    val notificationData: NotificationData? = null,
    val notificationDataAuto : o_2 ? = null
) : EventRequest.EventDetails(
    eventName = "push_notification_clicked",
) {
    data class NotificationData(
        val notificationId: Int,
        val notificationTitle: String,
        val notificationDescription: String
    )
}
