package com.quararo.food.ui.order

import androidx.compose.ui.test.junit4.ComposeTestRule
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Drives the order jobs as a new user would: signed in with a saved address, a cart, and the checkout. */
abstract class OrderJobBase : FoodJobTest() {

    companion object { var users = 0 }


    abstract val rule: ComposeTestRule
    lateinit var activity: MainActivity

    val checkoutList = hasScrollAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

    fun text(id: Int) = activity.getString(id)

    fun waitFor(text: String, substring: Boolean = true) = try {
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        rule.onAllNodes(isRoot(), true).fetchSemanticsNodes().indices.forEach { println(rule.onAllNodes(isRoot(), true)[it].printToString()) }; throw e
    }

    fun tap(text: String, substring: Boolean = true) {
        waitFor(text, substring)
        letClicksThrough()
        rule.onAllNodesWithText(text, substring).onFirst().performClick()
        rule.waitForIdle()
    }

    /** Scrolls the checkout list to a row and taps it. */
    fun scrollTap(text: String) {
        rule.onNode(checkoutList).performScrollToNode(hasText(text, substring = true))
        tap(text)
    }

    fun cart() = runBlocking { CartManager.getCartWithDishes() }

    /**
     * Signs in as a new user with a saved address (as the sign-in and address jobs end), puts dishes of Spice Route
     * in the cart through the app's cart repository, and opens the checkout from home's cart bar.
     */
    fun openCheckout(vararg items: Pair<String, Int>) {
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
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        tap("VIEW CART")
        waitFor(text(R.string.proceed_to_pay).uppercase())
    }
}
