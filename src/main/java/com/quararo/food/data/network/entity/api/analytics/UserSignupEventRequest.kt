/*
 * Signup event details whose event name comes from the caller's event field, not a constant; last
 * name defaults to empty.
 */
package com.quararo.food.data.network.entity.api.analytics

data class UserSignupEventRequest(
    val userEmail: String,
    val userFirstName: String,
    val userLastName: String = "",
    val referralCode: String,
    val errorMessage: String,
    val errorCode: String,
    val signupStep: String,
    val event: String,
) : EventRequest.EventDetails(eventName = event)
