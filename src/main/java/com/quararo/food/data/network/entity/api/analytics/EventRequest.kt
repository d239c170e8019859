/*
 * Builds the body of an analytics event, which joins device metadata with one concrete set of
 * event details. Kotlin evaluates the default parameters each time an object is built. So every
 * instance captures the device state and the FoodUserManager user and address state at that
 * moment, not at send time.
 */
package com.quararo.food.data.network.entity.api.analytics

import android.os.Build
import com.quararo.food.data.database.entity.Address
import com.quararo.food.utilis.date.FoodDateFormat
import com.quararo.food.utilis.date.toLocalToUtcTime
import com.quararo.food.utilis.manager.FoodUserManager
import java.util.Date
import java.util.UUID

data class EventRequest(
    val deviceDetails: DeviceDetails = DeviceDetails(),

    val eventDetails: EventDetails,

    val providerName: String = "yumzy"
) {
    /**
     * Subclasses pass only eventName and their own fields. If user or address data is missing, the
     * field becomes an empty string, and coordinates become 0.0, with longitude first and latitude
     * second.
     */
    sealed class EventDetails(
        /**
         * A Random UUID to represent an event id.
         */
        val eventId: String = UUID.randomUUID().toString(),

        /**
         * Event Type in Snake Case
         */
        val eventName: String,

        val appName: String = "yumzy",

        /**
         * The UTC Timestamp of the event.
         */
        val timestamp: String = Date().run {
            /**
             * Evaluated once for each instance, so the timestamp marks when the event object was
             * created.
             */
            toLocalToUtcTime(FoodDateFormat.YEAR_MONTH_DAY_H_M_S_SSS_Z)
        },

        var userId: String = FoodUserManager.userId ?: "",

        var userMobileNumber: String = FoodUserManager.phoneNo ?: "",

        /**
         * this values come from [Address.city].
         */
        val userCity: String = FoodUserManager.currentSelectedAddress?.city ?: "",

        /**
         * this values come from [Address.locality].
         */
        val userLocality: String = FoodUserManager.currentSelectedAddress?.locality ?: "",

        /**
         * this values come from [Address.long] and [Address.lat].
         */
        val coordinates: List<Double> = listOf(
            FoodUserManager.currentSelectedAddress?.long ?: 0.0,
            FoodUserManager.currentSelectedAddress?.lat ?: 0.0
        )
    )

    /**
     * A missing deviceAppId becomes an empty string, and buildNumber is a fixed literal.
     */
    data class DeviceDetails(
        val platform: String = "android",

        val osVersion: String = Build.VERSION.RELEASE,

        val brandName: String = Build.BRAND,

        val modelName: String = Build.MODEL,

        val buildNumber: String = "3.2.10",

        val deviceId: String = FoodUserManager.deviceAppId ?: ""
    )
}
