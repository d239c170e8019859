package com.quararo.food.ui.order

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
import com.quararo.food.FoodApplication
import com.quararo.food.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Its own class, so its own JVM: the tracking screen keeps polling the order's status. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
class TrackJobTest : OrderJobBase() {

    @get:Rule
    override val rule = createEmptyComposeRule()

    /**
     * A new user's order of two Dal Makhani, tracked from My Orders while the outlet prepares it: the backend's third
     * status (after confirming payment and waiting for the outlet), reached with each status lasting STEP, then held.
     */
    private fun trackWhilePreparing() {
        backend.setStepMillis(STEP)
        signInWithCart("i-sr-dal-makhani" to 2)
        placeOrder()
        Thread.sleep(STEP + STEP / 2)
        backend.setStepMillis(HOLD)
        launch()
        tap("My Orders")
        tap(text(R.string.track_order).uppercase())
        waitFor(text(R.string.order_tracking))
    }

    /** Leaves tracking, whose status polling would otherwise keep the app busy. */
    private fun leaveTracking() {
        activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
    }

    @Test
    fun tracksAnOrder() {
        trackWhilePreparing()
        waitFor("Preparing")
        waitFor("2 items")
        leaveTracking()
    }

    @Test
    fun savesAnAlternateNumber() {
        trackWhilePreparing()
        tap(text(R.string.add_alternate_no).uppercase())
        rule.onNode(hasSetTextAction()).performTextInput("9800011111")
        tap(text(R.string.save_details).uppercase())
        // The tracking screen fetches the order again and shows the number the backend now has
        waitFor("9800011111 (Alternate)")
        leaveTracking()
    }

    companion object { const val STEP = 1_000L; const val HOLD = 600_000L }
}
