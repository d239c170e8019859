package com.quararo.food.ui.order

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.test.click
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.quararo.food.FoodApplication
import com.quararo.food.R
import com.quararo.food.data.network.source.OutletDataSource
import com.quararo.food.data.network.utils.Either
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
class OrderJobTest : OrderJobBase() {

    @get:Rule
    override val rule = createEmptyComposeRule()

    /** A new user's order of two Dal Makhani, each status lasting stepMillis, with the app open on My Orders; returns its id. */
    private fun openMyOrders(stepMillis: Long): String {
        backend.setStepMillis(stepMillis)
        signInWithCart("i-sr-dal-makhani" to 2)
        val orderId = placeOrder()
        Thread.sleep(stepMillis * 6)
        launch()
        tap("My Orders")
        return orderId
    }

    /** Taps a rating bar, whose stars carry no semantics, at dp offsets (x, y) from the bounds of the last of nodes. */
    private fun tapAt(nodes: () -> SemanticsNodeInteractionCollection, x: Rect.(Float) -> Float, y: Rect.(Float) -> Float) {
        letClicksThrough()
        rule.waitForIdle()
        val b = nodes().onLast().fetchSemanticsNode().boundsInRoot
        val dp = with(rule.density) { 1.dp.toPx() }
        rule.onAllNodes(isRoot()).onFirst().performTouchInput { click(Offset(b.x(dp), b.y(dp))) }
        rule.waitForIdle()
    }

    @Test
    fun seesOrderHistoryAndDetails() {
        openMyOrders(50)
        waitFor("2 x Dal Makhani")
        waitFor("Delivered")
        tap(text(R.string.order_details))
        waitFor(text(R.string.bill_details))
        // the dish's name stands beside its picture
        waitFor("Dal Makhani")
        assertTrue(rule.onAllNodesWithText("Dal Makhani", substring = true).fetchSemanticsNodes().all { it.size.width > 0 })
    }

    @Test
    fun ratesADeliveredOrder() {
        val orderId = openMyOrders(50)
        waitFor("Delivered")
        // Four stars on the order card (its bar is centred above the ORDER DETAILS row) open the rating screen
        tapAt({ rule.onAllNodesWithText(text(R.string.order_details).uppercase()) }, { center.x + 48 * it }, { top - 36 * it })
        waitFor("Ravi Kumar")
        // One star for the rider (the bar under the rider's name), two for the dish (the bar under its picture, which
        // starts 8dp left of it)
        rule.onAllNodesWithText(text(R.string.submit).uppercase()).onFirst().performScrollTo()
        tapAt({ rule.onAllNodesWithText("Ravi Kumar") }, { left + 10 * it }, { bottom + 28 * it })
        rule.onAllNodesWithText(text(R.string.submit).uppercase()).onFirst().performScrollTo()
        tapAt({ rule.onAllNodesWithContentDescription("Dal Makhani") }, { left + 68 * it }, { bottom + 28 * it })
        rule.onAllNodesWithText(text(R.string.submit).uppercase()).onFirst().performScrollTo()
        tap(text(R.string.submit).uppercase())
        tap(text(R.string.proceed).uppercase())
        rule.waitUntil(30_000) { backend.rating(orderId) != null }
        val rating = backend.rating(orderId)!!
        assertEquals(4, rating.getAsJsonObject("foodRating")["rating"].asInt)
        assertEquals(1, rating.getAsJsonObject("deliveryrating")["rating"].asInt)
        val dish = rating.getAsJsonArray("itemRating").single().asJsonObject
        assertEquals("i-sr-dal-makhani" to 2, dish["itemId"].asString to dish["rating"].asInt)
    }

    @Test
    fun orderingAGroupBuyDishAdvancesItsDeal() {
        fun deal() = (runBlocking { GlobalContext.get().get<OutletDataSource>().searchOutletDish("o-spice-kor", "Veg Biryani") } as Either.Right)
            .response.single().groupBuyInfo!!
        signInWithCart("i-sr-veg-biryani" to 3)
        assertEquals(32 to 50, deal().sold to deal().limit)
        placeOrder()
        assertEquals("15 units left to be sold to earn ₹40 fully redeemable coins", deal().info)
        assertEquals(35, deal().sold)
    }
}
