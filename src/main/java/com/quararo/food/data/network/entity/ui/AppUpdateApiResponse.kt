/*
 * Gson model of an app-update prompt; the b_2 annotations map each field to its JSON key.
 */
package com.quararo.food.data.network.entity.ui

import com.google.gson.annotations.SerializedName as b_2

data class AppUpdateApiResponse(
    @b_2("buttons") val buttons: List<Button>,
    @b_2("description") val description: String,
    @b_2("forceUpdate") val forceUpdate: Boolean,
    @b_2("id") val id: String,
    @b_2("showModal") val showModal: Boolean,
    @b_2("title") val title: String) {
}
