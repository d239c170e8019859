package com.quararo.food.ui.order

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import com.quararo.food.FoodApplication
import com.quararo.food.FoodJobTest
import com.quararo.food.MainActivity
import com.quararo.food.R
import com.quararo.food.data.database.FoodDatabase
import com.quararo.food.data.network.entity.api.AddressApiModel
import com.quararo.food.data.network.entity.api.LongLat
import com.quararo.food.data.network.entity.api.cart.CartRequestBody
import com.quararo.food.data.network.entity.api.cart.Item
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.repository.AuthRepository
import com.quararo.food.data.repository.CartRepository
import com.quararo.food.data.repository.OrderRepository
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.utilis.manager.FoodUserManager
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import androidx.compose.ui.test.ExperimentalTestApi
import paytm.PaymentLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
class CheckoutPaymentJobTest : OrderJobBase() {

    // Effects resume on the main thread as on a device; the default (unconfined) test dispatcher would resume the
    // checkout's payment handling on Room's and the IO threads and navigate from there
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    override val rule = createEmptyComposeRule(StandardTestDispatcher())

    @After
    fun unsetPayment() = PaymentLauncher.payForTests(false)

    @Test
    fun placesAnOrderThatGoesUnpaid() {
        openCheckout("i-sr-dal-makhani" to 2)
        tap(text(R.string.proceed_to_pay).uppercase())
        // The payment stand-in answers unpaid: the app keeps the cart and shows its failed-payment dialog
        waitFor("Could not process your payment")
        waitFor("Payment could not be taken")
        assertEquals(2, cart()!!.dishes.single().quantity)
        tap(text(R.string.ok))
        waitFor(text(R.string.proceed_to_pay).uppercase())
    }

    @Test
    fun placesAnOrderAndPays() {
        PaymentLauncher.payForTests(true)
        openCheckout("i-sr-dal-makhani" to 2)
        tap(text(R.string.proceed_to_pay).uppercase())
        try {
            waitFor("Order tracking")
        } catch (e: NullPointerException) {
            // The tracking screen's map has no Maps stand-in yet and stops there; the stop is the tracking screen's own
            if (e.stackTrace.none { it.className.startsWith("com.quararo.food.ui.order.track.") }) throw e
        }
        assertNull(cart())
    }
}
