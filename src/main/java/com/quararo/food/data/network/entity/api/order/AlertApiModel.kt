/*
 * Gson-mapped order alert carrying display text, an optional icon and a landing page string.
 */
package com.quararo.food.data.network.entity.api.order

import com.google.gson.annotations.SerializedName as b_2

import com.quararo.food.data.network.entity.api.Image

data class AlertApiModel(
    @b_2("description") val description: String,
    @b_2("icon") val icon: Image?,
    @b_2("landingPage") val landingPage: String
) {
    /**
     * Exact, case-sensitive match on the landing page; any other value is not a rain alert.
     */
    fun isRainAlert() = landingPage == "rain"
}
