/*
 * Two flags read through FoodSharedPrefHelper on every access, with nothing cached here.
 */
package com.quararo.food.utilis.pref

object FoodSharedPrefUtil {
    val isSkipped: Boolean
        get() = FoodSharedPrefHelper.getBooleanData("IS_SKIPPED")
    val isLoggedIn: Boolean
        get() = FoodSharedPrefHelper.getBooleanData("IS_LOGGED_IN")
}
