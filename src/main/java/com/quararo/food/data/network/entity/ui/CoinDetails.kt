/*
 * Holds a coin balance with redeemable and checked flags, both false by default.
 */
package com.quararo.food.data.network.entity.ui

data class CoinDetails(

    val availableCoins: Int = 0,
    val description: String? = null,
    val isRedeemable: Boolean = false,
    val isChecked: Boolean = false
    )
