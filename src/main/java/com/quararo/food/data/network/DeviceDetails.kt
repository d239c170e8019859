/*
 * Gathers device facts for network requests, taking brand, model and OS release from Build and the
 * device id from FoodUserManager.
 */
package com.quararo.food.data.network

import android.os.Build
import com.quararo.food.utilis.manager.FoodUserManager

data class DeviceDetails(
    val brandName: String,
    val buildNumber: String,
    val deviceId: String,
    val modelName: String,
    val osVersion: String,
    val platform: String
) {
    companion object {
        /**
         * Rebuilt on every read; deviceId falls back to an empty string when no app id is set.
         */
        val deviceDetails: DeviceDetails
            get() = DeviceDetails(
                Build.BRAND,
                "3.1.99",
                FoodUserManager.deviceAppId ?: "",
                Build.MODEL,
                "Android " + Build.VERSION.RELEASE,
                "Android"
            )
    }
}
