/*
 * Carries one transaction's title, order id, time, coin text and debit and redeem flags.
 */
package com.quararo.food.data.network.entity.ui

data class TransactionDetails(
    val title: String,
    val orderId: String,
    val timestamp: String,
    val coins: String,
    val isDebited: Boolean,
    val isRedeemable: Boolean
)
