package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as JsonKey

import com.quararo.food.data.network.entity.ui.CoinWalletDetails
import com.quararo.food.utilis.extension.PrimitiveDataTypeExtensionKt.toStringWithoutZero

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
     * totalAvailableCoins comes from availableBalance, while redeemableCoins uses only the currency part of
     * usableBreakup; maximumUsable and rewards are not mapped.
     */
    fun toUiModel(): CoinWalletDetails =
        CoinWalletDetails(
            totalAvailableCoins = toStringWithoutZero(availableBalance),
            redeemableCoins = toStringWithoutZero(usableBreakup.currency),
            banner = banner
        )

}
