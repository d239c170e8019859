/*
 * Tests the checkout screen end to end on a new user's cart of Spice Route dishes, which
 * openCheckout builds through the app's repositories before opening checkout from home. Each test
 * taps through the UI and waits for the bill total it expects, worked out from dish prices,
 * delivery, packaging and GST. Results are then read from the cart store, the cart repository, or
 * the order body that the backend last received. placeTheOrder is the only route to that body: the
 * payment comes back unpaid, so the order stays with the backend.
 */
package com.quararo.food.ui.order

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import com.quararo.food.FoodApplication
import com.quararo.food.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.repository.CartRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.Test
import com.google.gson.JsonObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
class CheckoutJobTest : CheckoutJobBase() {

    @Test
    fun reviewsTheCartAndBill() {
        openCheckout("i-sr-dal-makhani" to 2)
        // 2 x 210, delivery 30 under 499, packaging 15, GST 5% of 420
        waitFor("₹ 486.00")
        // An exact match is needed here, because a substring search for "+" would also hit any
        // other text that contains a plus sign.
        tap("+", substring = false)
        // 3 x 210 delivers free above 499
        waitFor("₹ 676.50")
        // single() also fails the test if the tap added a second dish line instead of raising the
        // quantity.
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
        // Removing the coupon must bring back the plain bill of 420 + 30 + 15 + 21.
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
        // This reads the cart back through CartRepository, so the check covers what the repository
        // holds after the choice, not only what the screen shows.
        val cart = runBlocking { (GlobalContext.get().get<CartRepository>().getCart() as Either.Right).response }
        assertTrue(cart.deliveryInfo!!.selfPickup)
    }

    /** Proceeds to pay; the payment stand-in answers unpaid, and the order stays with the backend. */
    private fun placeTheOrder(): JsonObject {
        tap(text(R.string.proceed_to_pay).uppercase())
        waitFor("Payment could not be taken")
        // The !! fails the test if no order reached the backend before the failure dialog
        // appeared.
        return backend.lastOrder()!!
    }

    @Test
    fun addsATip() {
        openCheckout("i-sr-dal-makhani" to 2)
        // The tip chips can lie below the visible list, and tap alone does not scroll.
        scrollTo("₹30")
        tap("₹30", substring = false)
        // 486 and the 30 tip
        waitFor("₹ 516.00")
        scrollTo("Delivery Tip")
        assertEquals(30.0, placeTheOrder().getAsJsonObject("billing")["deliveryTip"].asDouble, 0.0)
    }

    @Test
    fun givesDeliveryAndCookingInstructions() {
        openCheckout("i-sr-dal-makhani" to 2)
        scrollTo(text(R.string.add_cooking_instructions))
        tap(text(R.string.add_cooking_instructions))
        // onNode needs exactly one editable field on screen, which here is the dialog's.
        rule.onNode(hasSetTextAction()).performTextInput("Less oil")
        tap(text(R.string.save), substring = false)
        check("Leave at door")
        val request = placeTheOrder()["request"].asJsonObject
        assertEquals("Less oil", request["specialInstructions"].asString)
        assertTrue(request.getAsJsonObject("delivery").getAsJsonObject("instructions")["leaveAtDoor"].asBoolean)
        // "Save for all orders at this address" shows ticked on a first order, and the order says so
        assertTrue(request.getAsJsonObject("delivery")["saveToaddress"].asBoolean)
    }

    @Test
    fun paysPartWithCoins() {
        // A new user's wallet holds the backend's welcome bonus of 50 coins
        openCheckout("i-sr-dal-makhani" to 2)
        waitFor("₹ 486.00")
        check("Yumzy coins available")
        // Ticking the coins takes the 50 off the bill: 486 - 50 = 436.
        waitFor("₹ 436.00")
        val payments = placeTheOrder()["payments"].asJsonArray.map { it.asJsonObject }
        assertEquals(50.0, payments.single { it["paidVia"].asString == "wallet" }["amount"].asDouble, 0.0)
    }
}
