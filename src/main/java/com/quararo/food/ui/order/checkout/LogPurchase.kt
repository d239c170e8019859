package com.quararo.food.ui.order.checkout

import a8.n_2
import a8.o_2
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.quararo.food.utilis.manager.CartManager
import i8.j_2
import java.math.BigDecimal
import java.util.Currency
import u8.a_2

internal suspend fun logPurchase(
    context: Context,
    orderId: String?,
    totalAmount: Double?,
) {
    // Without a cart nothing is logged, even when orderId and totalAmount are given.
    CartManager.getCartWithDishes()?.cart?.let { cart ->
        n_2.b.n(context)
            .also { logger ->
                Bundle().also { bundle ->
                    bundle.putString("cartId", cart.id)
                    bundle.putString("outletId", cart.outletId)
                    bundle.putString("outletName", cart.outletName)
                    bundle.putString("orderId", orderId)

                    // Log the purchase event with total amount and currency details
                    val amount = BigDecimal.valueOf(totalAmount ?: cart.total)
                    // The currency is always INR, whatever the outlet.
                    val currency = Currency.getInstance("INR")
                    val loggerImpl = logger.a
                    if (!a_2.b(loggerImpl)) {
                        try {
                            if (j_2.a()) {
                                // This only warns; the event is still logged afterwards.
                                Log.w(
                                    o_2.c,
                                    "You are logging purchase events while auto-logging of in-app purchase is enabled in the SDK. Make sure you don't log duplicate events"
                                )
                            }
                            loggerImpl.g(amount, currency, bundle, false)
                        } catch (e: Throwable) {
                            // Any Throwable is handed to a_2.a and not rethrown, so logPurchase
                            // returns normally.
                            a_2.a(loggerImpl, e)
                        }
                    }
                }
            }
    }
}
