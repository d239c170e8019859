package com.quararo.food.data.network.entity.api

import json.JsonKey

import com.quararo.food.data.network.entity.ui.CoinWalletDetails
import com.quararo.food.utilis.extension.toStringWithoutZero

data class Wallet(
    @JsonKey("availableBalance")
    val availableBalance: Double,
    @JsonKey("banner")
    val banner: Image?,
    @JsonKey("maximumUsable")
    val maximumUsable: Double,
    @JsonKey("usableBreakup")
    val usableBreakup: WalletBreakup
) {
    /**
     * coinCount comes from availableBalance, while sarValue uses only the currency part of
     * usableBreakup; maximumUsable and rewards are not mapped.
     */
    fun toUiModel(): CoinWalletDetails =
        CoinWalletDetails(
            coinCount = availableBalance.toStringWithoutZero(),
            sarValue = usableBreakup.currency.toStringWithoutZero(),
            image = banner
        )

}
