/*
 * Carries one cart variant's addon id and selected option strings, read by Gson.
 */
package com.quararo.food.data.network.entity.api.cart

import com.google.gson.annotations.SerializedName as JsonKey

data class CartVariantAddons(
    @field:JsonKey("addonId")
    val addonId: String,
    @field:JsonKey("options")
    val options: List<String>
)
