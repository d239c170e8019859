/*
 * Checks CartManager's saved cart against a Room database held in memory. Koin provides a fresh
 * FoodDatabase for each test and is stopped afterwards. saveCartResult stores an API cart, the
 * lookups read its dishes back by id or index, and clearCart drops the cart along with the user's
 * cooking and cutlery choices.
 */
package com.quararo.food.utilis.manager

import androidx.room.Room
import com.google.gson.Gson
import com.quararo.food.data.database.FoodDatabase
import com.quararo.food.data.network.entity.api.cart.CartApiModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CartManagerTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        startKoin {
            androidContext(app)
            // A single in-memory database, so whatever resolves FoodDatabase gets an empty store
            // that disappears after the test.
            modules(module { single { Room.inMemoryDatabaseBuilder(app, FoodDatabase::class.java).build() } })
        }
    }

    @After
    fun tearDown() = stopKoin()

    // The same dish twice, with different customisations, and another dish in between.
    private val cart = Gson().fromJson(
        """{"cartId":"c1","billing":{"subTotal":249.99,"charges":[],"taxes":[]},"outlets":[{"outletId":"o1",
        "outletName":"Dosa Hut","items":[{"itemId":"d1","outletId":"o1","quantity":2},
        {"itemId":"d2","outletId":"o1","quantity":1},{"itemId":"d1","outletId":"o1","quantity":3}]}]}""",
        CartApiModel::class.java
    )

    @Test
    fun aSavedCartKeepsItsDishesInOrderAndClearingForgetsCartAndChoices() = runBlocking {
        CartManager.saveCartResult(cart)

        assertEquals("c1" to "Dosa Hut", CartManager.getSavedCartId() to CartManager.getSavedCartOutletName())
        // A subtotal of 249.99 gives a total of 249: the fraction is cut off, not rounded.
        assertEquals(249, CartManager.cartWithDish?.cart?.total)
        // Dishes are indexed in the order the API lists them.
        assertEquals(listOf(0, 1, 2), CartManager.cartWithDish?.dishes?.map { it.index })
        assertEquals(2, CartManager.getExistingDish("d1")?.quantity)
        // d1 appears twice, so the plain lookup returns the first entry (quantity 2) and the
        // last-dish lookup returns the second (quantity 3).
        assertEquals(3, CartManager.getExistingLastDish("d1")?.quantity)
        assertEquals("d2", CartManager.getExistingDishByIndex(1)?.dishId)
        // True only for a dish that appears more than once; d2 appears once.
        assertTrue(CartManager.isMultipleCustomizeDishes("d1"))
        assertFalse(CartManager.isMultipleCustomizeDishes("d2"))

        CartManager.cookingInstructions = "less spicy"
        CartManager.sendCutlery = true
        CartManager.clearCart()

        assertFalse(CartManager.isCartSaved())
        assertNull(CartManager.getExistingDish("d1"))
        assertNull(CartManager.cookingInstructions)
        assertFalse(CartManager.sendCutlery)
        // Clearing the cart also flags the home bottom status for a refresh.
        assertTrue(CartManager.shouldHomeBottomStatusRefresh)
    }
}
