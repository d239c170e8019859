package com.quararo.food.ui.order

import com.quararo.food.FoodApplication
import com.quararo.food.R
import paytm.PaymentLauncher
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Its own class, so its own JVM: the tracking screen it ends on keeps polling the order's status. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
class CheckoutPaidJobTest : CheckoutJobBase() {

    @Test
    fun placesAnOrderAndPays() {
        PaymentLauncher.payForTests(true)
        openCheckout("i-sr-dal-makhani" to 2)
        tap(text(R.string.proceed_to_pay).uppercase())
        // Paid: the cart is cleared and the order's tracking screen opens
        waitFor("Order tracking")
        assertNull(cart())
        // the gateway told the backend, which settled the order
        assertTrue(lastOrderStatus() !in listOf("inPayment", "paymentFailed"))
        // Leave tracking, whose status polling would otherwise keep the next test's app busy
        activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
    }
}
