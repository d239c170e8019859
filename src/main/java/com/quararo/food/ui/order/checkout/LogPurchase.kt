/*
 * Sends a purchase event for the current cart to the Facebook app-events SDK, tagged with the
 * cart, outlet and order identifiers. The amount is the given total or, when that is null, the
 * cart's own total, always in rupees. The call goes straight to the logger's implementation under
 * the SDK's crash shield, with a warning logged when automatic purchase logging is also enabled.
 * Nothing is sent when the cart manager returns no cart.
 */
package com.quararo.food.ui.order.checkout

import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.AppEventsLoggerImpl
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.quararo.food.utilis.manager.CartManager
import com.facebook.appevents.internal.AutomaticAnalyticsLogger
import java.math.BigDecimal
import java.util.Currency
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

internal suspend fun logPurchase(
    context: Context,
    orderId: String?,
    totalAmount: Double?,
) {
    CartManager.getCartWithDishes()?.cart?.let { cart ->
        AppEventsLogger.newLogger(context)
            .also { logger ->
                Bundle().also { bundle ->
                    bundle.putString("cartId", cart.id)
                    bundle.putString("outletId", cart.outletId)
                    bundle.putString("outletName", cart.outletName)
                    // orderId may be null, and putString then stores null under the key.
                    bundle.putString("orderId", orderId)

                    // Log the purchase event with total amount and currency details
                    val amount = BigDecimal.valueOf(totalAmount ?: cart.total)
                    val currency = Currency.getInstance("INR")
                    val loggerImpl = logger.loggerImpl
                    // When the shield has already flagged loggerImpl as crashing, the event is
                    // dropped without any log.
                    if (!CrashShieldHandler.isObjectCrashing(loggerImpl)) {
                        try {
                            if (AutomaticAnalyticsLogger.isImplicitPurchaseLoggingEnabled()) {
                                Log.w(
                                    AppEventsLoggerImpl.TAG,
                                    "You are logging purchase events while auto-logging of in-app purchase is enabled in the SDK. Make sure you don't log duplicate events"
                                )
                            }
                            loggerImpl.logPurchase(amount, currency, bundle, false)
                        } catch (e: Throwable) {
                            // Any Throwable is handed to CrashShieldHandler.handleThrowable and not rethrown, so logPurchase
                            // returns normally.
                            CrashShieldHandler.handleThrowable(e, loggerImpl)
                        }
                    }
                }
            }
    }
}
