package com.quararo.food.ui.order

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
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
import com.quararo.food.data.network.entity.api.order.NewOrderRequestBody
import com.quararo.food.data.network.entity.api.order.Delivery
import com.quararo.food.data.network.entity.api.DeliveryInstructions
import org.koin.core.context.GlobalContext

/** Drives the order jobs as a new user would: signed in with a saved address, a cart, and the checkout. */
abstract class OrderJobBase : FoodJobTest() {

    companion object { var users = 0 }

    abstract val rule: ComposeTestRule
    fun text(id: Int) = activity.getString(id)

    fun waitFor(text: String, substring: Boolean = true) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring, ignoreCase = true).fetchSemanticsNodes().isNotEmpty() }

    fun tap(text: String, substring: Boolean = true) {
        waitFor(text, substring)
        letClicksThrough()
        rule.onAllNodesWithText(text, substring, ignoreCase = true).onFirst().performClick()
        rule.waitForIdle()
    }

    fun cart() = runBlocking { CartManager.getCartWithDishes() }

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

    /** Places the cart's order through the app's order repository, as the checkout does; returns its id. */
    fun placeOrder(): String = runBlocking {
        val body = NewOrderRequestBody(FoodUserManager.currentSelectedAddress!!.toApiModel(), cart()!!.cart.id,
            Delivery(false, DeliveryInstructions(), false, null), false, "")
        (GlobalContext.get().get<OrderRepository>().newOrder(body) as Either.Right).response.orderId
    }
}
