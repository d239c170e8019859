/*
 * Analytics payload for a clicked deep link; user fields that are not passed are read from the
 * user manager and login preference at construction, with empty strings for a missing name or
 * email.
 */
package com.quararo.food.data.network.entity.api.analytics

import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.pref.FoodSharedPrefUtil

data class DeepLinkUrlEventRequest(
    val userFirstName: String = FoodUserManager.name ?: "",
    val userLastName: String = "",
    val userEmail: String = FoodUserManager.email ?: "",
    val isNotificationEnabled: Boolean = false,
    // Users who are not logged in are treated as temporary
    val isTemporary: Boolean = !FoodSharedPrefUtil.isLoggedIn,
    val campaignData: CampaignData?,
) : EventRequest.EventDetails(
    eventName = "deep_link_clicked",
) {

    /**
     * Campaign identity behind the link; the event may carry none.
     */
    data class CampaignData(
        val campaignId: String,
        val deepLinkUrl: String,
    )
}
