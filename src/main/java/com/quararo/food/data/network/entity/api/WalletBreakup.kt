/*
 * Splits a wallet amount into its currency and rewards parts.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as JsonKey

data class WalletBreakup(
    @JsonKey("currency")
    val currency: Double,
    @JsonKey("rewards")
    val rewards: Double
)
