/*
 * Carries one tracked event; the user, address and time fields default from FoodUserManager and
 * the current clock when an instance is made.
 */
package com.quararo.food.data.network

import com.quararo.food.utilis.date.FoodDateFormat
import com.quararo.food.utilis.date.toLocalFormattedDate
import com.quararo.food.utilis.manager.FoodUserManager
import java.util.Date

data class EventDetails(
    val appName: String = "yumzy",
    val coordinates: List<Double> = listOf(
        FoodUserManager.currentSelectedAddress?.long ?: 0.0,
        FoodUserManager.currentSelectedAddress?.lat ?: 0.0
    ),
    val displayOrderSeq: Int,
    val eventName: String,
    val layoutId: Int,
    val promoId: String,
    val promoName: String,
    val sectionName: String,
    val timestamp: String = Date().toLocalFormattedDate(FoodDateFormat.YEAR_MONTH_DAY_H_M_S_SSS_Z),
    val userCity: String = FoodUserManager.currentSelectedAddress?.city ?: "",
    val userId: String = FoodUserManager.userId ?: "",
    val userLocality: String = FoodUserManager.currentSelectedAddress?.locality ?: ""
)
