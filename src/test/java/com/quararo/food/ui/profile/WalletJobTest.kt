/*
 * Checks the coin wallet screen through its two entry points, which differ only in the back arrow.
 * Opened from the bottom bar's Wallet tab it has none; opened from the profile's wallet entry it
 * has one, and pressing it returns to the profile. A newly signed-in user's wallet is expected to
 * show a 50-coin welcome bonus.
 */
package com.quararo.food.ui.profile

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.quararo.food.FoodApplication
import com.quararo.food.FoodJobTest
import com.quararo.food.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The coin wallet: the bottom bar's wallet tab and the profile's wallet entry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
class WalletJobTest : FoodJobTest() {

    @get:Rule
    val rule = createEmptyComposeRule()

    private fun waitFor(text: String, substring: Boolean = false) =
        rule.waitUntil(30_000) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun tapText(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        // Clicks the first node with the text once it has appeared, then waits for idle so later
        // lookups see the new screen.
        letClicksThrough()
        rule.onAllNodesWithText(text, substring).onFirst().performClick()
        rule.waitForIdle()
    }

    /**
     * Counts the nodes described as a back arrow; the tests expect 0 or 1.
     */
    private fun backArrows() = rule.onAllNodesWithContentDescription(activity.getString(R.string.contentDescriptionBack))
        .fetchSemanticsNodes().size

    @Test
    fun theWalletTabShowsTheCoinsAndTransactionsWithoutABackArrow() {
        signIn("9000000101")
        launch()
        tapText("Wallet")
        waitFor(activity.getString(R.string.yumzy_coins_wallet))
        waitFor(activity.getString(R.string.total_available), substring = true)
        waitFor("Welcome bonus")
        // The transaction row for the welcome bonus.
        waitFor("+ 50")
        // The balance; the trailing space keeps it distinct from the "+ 50" row.
        waitFor("50 ", substring = true)
        assertEquals(0, backArrows())
    }

    @Test
    fun theProfilesWalletEntryOpensTheWalletWithABackArrow() {
        signIn("9000000102")
        launch()
        tapText("Profile")
        tapText(activity.getString(R.string.yumzy_wallet), substring = true)
        waitFor("Welcome bonus")
        assertEquals(1, backArrows())
        letClicksThrough()
        // Pressing back must return to the profile, not only show the arrow.
        rule.onAllNodesWithContentDescription(activity.getString(R.string.contentDescriptionBack)).onFirst().performClick()
        waitFor(activity.getString(R.string.your_profile), substring = true)
    }
}
