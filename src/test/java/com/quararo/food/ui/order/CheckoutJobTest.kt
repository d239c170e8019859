package com.quararo.food.ui.order

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.quararo.food.FoodApplication
import com.quararo.food.R
import kotlinx.coroutines.test.StandardTestDispatcher
import androidx.compose.ui.test.ExperimentalTestApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.repository.CartRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
class CheckoutJobTest : OrderJobBase() {

    // Effects resume on the main thread as on a device (see CheckoutPaymentJobTest)
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    override val rule = createEmptyComposeRule(StandardTestDispatcher())

    @Test
    fun reviewsTheCartAndBill() {
        openCheckout("i-sr-dal-makhani" to 2)
        // 2 x 210, delivery 30 under 499, packaging 15, GST 5% of 420
        waitFor("₹ 486.00")
        tap("+", substring = false)
        // 3 x 210 delivers free above 499
        waitFor("₹ 676.50")
        assertEquals(3, cart()!!.dishes.single().quantity)
    }

    @Test
    fun appliesAndRemovesACoupon() {
        openCheckout("i-sr-dal-makhani" to 2)
        tap(text(R.string.apply).uppercase(), substring = false)
        waitFor(text(R.string.savings_with_this_coupon))
        tap(text(R.string.proceed).uppercase(), substring = false)
        // WELCOME100 takes 100 off the 420: 320 + 30 delivery + 15 packaging + 16 GST
        waitFor("₹ 381.00")
        tap(text(R.string.remove).uppercase(), substring = false)
        waitFor("₹ 486.00")
    }

    @Test
    fun choosesPickup() {
        openCheckout("i-sr-dal-makhani" to 2)
        tap(text(R.string.order_type))
        tap(text(R.string.self_pickup))
        // No delivery fee for pickup: 420 + 15 packaging + 21 GST
        waitFor("₹ 456.00")
        waitFor(text(R.string.self_pickup))
        val cart = runBlocking { (GlobalContext.get().get<CartRepository>().getCart() as Either.Right).response }
        assertTrue(cart.deliveryInfo!!.selfPickup)
    }
}
