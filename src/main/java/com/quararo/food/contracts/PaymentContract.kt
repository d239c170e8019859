package com.quararo.food.contracts

/**
 * Takes the merchant order id, the gateway's merchant id and transaction token, the amount and the callback url
 * in one call; paymentStatus gets the gateway's message and whether the payment went through.
 */
interface PaymentContract {
    fun initiatePayment(orderId: String, mid: String, token: String, amount: Double, callbackUrl: String, paymentStatus: (String, Boolean) -> Unit)
}
