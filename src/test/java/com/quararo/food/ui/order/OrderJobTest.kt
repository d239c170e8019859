package com.quararo.food.ui.order

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.quararo.food.FoodApplication
import com.quararo.food.R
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

    /** A new user's order of two Dal Makhani, each status lasting stepMillis, with the app open on My Orders. */
    private fun openMyOrders(stepMillis: Long) {
        backend.setStepMillis(stepMillis)
        signInWithCart("i-sr-dal-makhani" to 2)
        placeOrder()
        Thread.sleep(stepMillis * 6)
        launch()
        tap("My Orders")
    }

    @Test
    fun seesOrderHistoryAndDetails() {
        openMyOrders(50)
        waitFor("2 x Dal Makhani")
        waitFor("Delivered")
        tap(text(R.string.order_details))
        waitFor(text(R.string.bill_details))
    }
}
