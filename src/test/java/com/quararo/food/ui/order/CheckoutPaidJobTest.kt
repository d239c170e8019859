package com.quararo.food.ui.order

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.quararo.food.FoodApplication
import com.quararo.food.R
import kotlinx.coroutines.test.StandardTestDispatcher
import androidx.compose.ui.test.ExperimentalTestApi
import paytm.PaymentLauncher
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Its own class, so its own JVM: the tracking screen it ends on keeps polling the order's status. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
class CheckoutPaidJobTest : OrderJobBase() {

    // Effects resume on the main thread as on a device; the default (unconfined) test dispatcher would resume the
    // checkout's payment handling on Room's and the IO threads and navigate from there
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    override val rule = createEmptyComposeRule(StandardTestDispatcher())

    @After
    fun unsetPayment() = PaymentLauncher.payForTests(false)

    @Test
    fun placesAnOrderAndPays() {
        PaymentLauncher.payForTests(true)
        openCheckout("i-sr-dal-makhani" to 2)
        tap(text(R.string.proceed_to_pay).uppercase())
        // Paid: the cart is cleared and the order's tracking screen opens
        waitFor("Order tracking")
        assertNull(cart())
        // Leave tracking, whose status polling would otherwise keep the next test's app busy
        activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
    }
}
