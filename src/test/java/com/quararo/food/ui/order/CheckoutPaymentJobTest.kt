package com.quararo.food.ui.order

import androidx.compose.ui.test.onAllNodesWithText
import com.quararo.food.FoodApplication
import com.quararo.food.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
class CheckoutPaymentJobTest : CheckoutJobBase() {

    @Test
    fun placesAnOrderThatGoesUnpaid() {
        openCheckout("i-sr-dal-makhani" to 2)
        tap(text(R.string.proceed_to_pay).uppercase())
        // The payment stand-in answers unpaid: the app keeps the cart and shows its failed-payment dialog
        waitFor("Could not process your payment")
        waitFor("Payment could not be taken")
        assertEquals(2, cart()!!.dishes.single().quantity)
        // the gateway told the backend, which failed the order
        assertEquals("paymentFailed", lastOrderStatus())
        tap(text(R.string.ok).uppercase(), substring = false)
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Payment could not be taken").fetchSemanticsNodes().isEmpty() }
        // A retry of the same cart reaches the payment again
        tap(text(R.string.proceed_to_pay).uppercase())
        waitFor("Payment could not be taken")
        tap(text(R.string.ok))
        waitFor(text(R.string.proceed_to_pay).uppercase())
    }
}
