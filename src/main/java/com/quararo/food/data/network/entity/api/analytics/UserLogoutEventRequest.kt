/*
 * Analytics event with no fields, reporting a user logout.
 */
package com.quararo.food.data.network.entity.api.analytics

class UserLogoutEventRequest : EventRequest.EventDetails(eventName = "user_logout")
