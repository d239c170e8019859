/*
 * Holds the coin totals as strings plus an optional Image banner, which is null by default.
 */
package com.quararo.food.data.network.entity.ui

import com.quararo.food.data.network.entity.api.Image

data class CoinWalletDetails(
    val totalAvailableCoins: String,
    val redeemableCoins: String,
    val banner: Image?=null
)
