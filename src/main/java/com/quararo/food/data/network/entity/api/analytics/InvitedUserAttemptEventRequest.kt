/*
 * Analytics event reporting the referral code an invited user tried.
 */
package com.quararo.food.data.network.entity.api.analytics

data class InvitedUserAttemptEventRequest(
    val referralCode: String,
) : EventRequest.EventDetails(eventName = "invited_user_attempt")
