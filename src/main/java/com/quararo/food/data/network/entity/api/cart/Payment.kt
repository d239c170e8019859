/*
 * Pairs an amount with its channel. Both checks lowercase paidVia with Locale.ROOT, so "WALLET"
 * counts as wallet under any device locale.
 */
package com.quararo.food.data.network.entity.api.cart

import java.util.Locale

data class Payment(val amount: Double, val paidVia: String) {
    fun isPaymentGateWayTransaction(): Boolean {
        return paidVia.lowercase(Locale.ROOT) == "paymentgateway"
    }

    fun isWalletTransaction(): Boolean {
        return paidVia.lowercase(Locale.ROOT) == "wallet"
    }
}
