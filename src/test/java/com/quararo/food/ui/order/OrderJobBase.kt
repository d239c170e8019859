package com.quararo.food.ui.order

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import com.quararo.food.FoodJobTest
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
import org.junit.After
import org.junit.Rule
import kotlinx.coroutines.test.StandardTestDispatcher
import paytm.PaymentLauncher
import com.quararo.food.data.network.entity.api.order.NewOrderRequestBody
import com.quararo.food.data.network.entity.api.order.Delivery
import com.quararo.food.data.network.entity.api.DeliveryInstructions
import org.koin.core.context.GlobalContext
import java.net.HttpURLConnection
import java.net.URL

/** Drives the order jobs as a new user would: signed in with a saved address, a cart, and the checkout. */
abstract class OrderJobBase : FoodJobTest() {

    companion object { var users = 0 }

    abstract val rule: ComposeTestRule
    fun text(id: Int) = activity.getString(id)

    fun waitFor(text: String, substring: Boolean = true) =
        rule.waitUntil(30_000) { rule.onAllNodesWithText(text, substring, ignoreCase = true).fetchSemanticsNodes().isNotEmpty() }

    fun tap(text: String, substring: Boolean = true) {
        waitFor(text, substring)
        letClicksThrough()
        rule.onAllNodesWithText(text, substring, ignoreCase = true).onFirst().performClick()
        rule.waitForIdle()
    }

    fun cart() = runBlocking { CartManager.getCartWithDishes() }

    /**
     * Scrolls the screen's list an item at a time until a node that [matcher] finds lies whole inside it
     * (scrolling to a node hung under a StandardTestDispatcher).
     */
    fun scrollTo(matcher: SemanticsMatcher) {
        val list = rule.onAllNodes(hasScrollToIndexAction() and
            SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst()
        var index = 0
        rule.waitUntil(30_000) {
            val box = list.fetchSemanticsNode().boundsInRoot
            val shown = rule.onAllNodes(matcher).fetchSemanticsNodes()
                .any { it.boundsInRoot.top >= box.top && it.boundsInRoot.bottom <= box.bottom }
            if (!shown) list.performScrollToIndex(index++)
            shown
        }
    }

    fun scrollTo(text: String) = scrollTo(hasText(text, substring = true, ignoreCase = true))

    /** Scrolls to the check box beside [text] (in the same card) and taps it. */
    fun check(text: String) {
        val box = isToggleable() and hasAnySibling(hasText(text, substring = true, ignoreCase = true))
        scrollTo(box)
        letClicksThrough()
        rule.onAllNodes(box).onFirst().performClick()
        rule.waitForIdle()
    }

    /**
     * Signs in as a new user with a saved address (as the sign-in and address jobs end), puts dishes of Spice Route
     * in the cart through the app's cart repository, and opens the checkout from home's cart bar.
     */
    fun signInWithCart(vararg items: Pair<String, Int>) {
        signIn(phone = "98765%05d".format(++users))
        runBlocking {
            val address = AddressApiModel("Home", "Bengaluru", "India", "12 Main Road, Koramangala", "Koramangala", "12",
                longLat = LongLat(listOf(77.6245, 12.9352)))
            val saved = (GlobalContext.get().get<AuthRepository>().addOrUpdateAddress(address, false) as Either.Right).response.toDbModel()
            GlobalContext.get().get<FoodDatabase>().addressDao().addAddress(saved)
            FoodUserManager.updateCurrentSelectedLocation(saved)
            val repo = GlobalContext.get().get<CartRepository>()
            var cartId = ""
            for ((id, qty) in items) {
                val cart = (repo.addItemToCart(CartRequestBody(cartId, Item(id, "o-spice-kor", qty)), false) as Either.Right).response
                CartManager.updateCart(cart)
                cartId = cart.cartId ?: ""
            }
        }
    }

    fun openCheckout(vararg items: Pair<String, Int>) {
        signInWithCart(*items)
        launch()
        tap("VIEW CART")
        waitFor(text(R.string.proceed_to_pay).uppercase())
    }

    /**
     * Places the cart's order through the app's order repository, as the checkout does, and reports it paid to its
     * callback URL, as the payment gateway does for a paid order; returns its id.
     */
    fun placeOrder(): String = runBlocking {
        val body = NewOrderRequestBody(FoodUserManager.currentSelectedAddress!!.toApiModel(), cart()!!.cart.id,
            Delivery(false, DeliveryInstructions(), false, null), false, "")
        val order = (GlobalContext.get().get<OrderRepository>().newOrder(body) as Either.Right).response
        (URL(order.callbackUrl).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write("""{"STATUS":"TXN_SUCCESS"}""".toByteArray()) }
            check(responseCode == 200)
        }
        order.orderId
    }
}

/**
 * The checkout's job tests. Effects resume on the main thread as on a device; the default (unconfined) test dispatcher
 * would resume the checkout's payment handling on Room's and the IO threads and navigate from there. A test that lets
 * the payment stand-in pay has it unset afterwards.
 */
abstract class CheckoutJobBase : OrderJobBase() {

    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    override val rule = createEmptyComposeRule(StandardTestDispatcher())

    @After
    fun unsetPayment() = PaymentLauncher.payForTests(false)

    /** The status the backend gives the newest order. */
    fun lastOrderStatus(): String =
        backend.lastOrder()!!.getAsJsonArray("outletOrders")[0].asJsonObject.getAsJsonObject("message").get("orderStatus").asString
}
