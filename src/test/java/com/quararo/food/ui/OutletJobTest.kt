package com.quararo.food.ui

import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.quararo.food.FoodApplication
import com.quararo.food.FoodJobTest
import com.quararo.food.R
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.repository.AuthRepository
import com.quararo.food.data.repository.CartRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The outlet page as a signed-in user drives it: its menu, filters, favourite, share, branches, menu search, and adding a dish. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
class OutletJobTest : FoodJobTest() {

    @get:Rule
    val rule = createEmptyComposeRule()

    private fun string(id: Int, vararg args: Any) = RuntimeEnvironment.getApplication().getString(id, *args)

    private fun waitFor(text: String, gone: Boolean = false) =
        rule.waitPrintingScreen { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() == gone }

    private val list get() = rule.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst()

    private fun click(text: String) {
        letClicksThrough()
        rule.onAllNodesWithText(text, substring = true).onFirst().performClick()
        rule.waitForIdle()
    }

    /** Home, then the Koramangala branch of Spice Route from the home feed. */
    private fun openSpiceRoute() {
        signIn()
        launch()
        waitFor("Great offers")
        // the outlets around the location come with the landing's second page
        rule.waitUntil(20_000) { runCatching { list.performScrollToNode(hasText("Koramangala", substring = true)) }.isSuccess }
        // a tap low on the card: its top may lie under home's pinned search and filter bars
        letClicksThrough()
        rule.onAllNodesWithText("Koramangala", substring = true).onFirst().performTouchInput { click(bottomCenter - Offset(0f, 20f)) }
        waitFor("Search for restaurants and dishes", gone = true)
        waitFor("Recommended")
    }

    @Test
    fun browsesTheMenuFiltersItAndSwitchesBranch() {
        openSpiceRoute()
        // Veg Biryani's group-buy deal with the units still to sell
        rule.waitUntil(30_000) { runCatching { list.performScrollToNode(hasText("18 units left to be sold", substring = true)) }.isSuccess }
        list.performScrollToIndex(0)
        // the food-type chip (icons, no title): pure veg only
        rule.onAllNodes(hasText("") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Checkbox)).onFirst().performClick()
        click(string(R.string.pure_veg))
        click(string(R.string.apply).uppercase())
        // Paneer Tikka stays of the two starters, the egg kebab goes
        rule.waitUntil(30_000) { runCatching { list.performScrollToNode(hasText("Starters [1]")) }.isSuccess }
        list.performScrollToIndex(0)

        click("Change")
        click(string(R.string.switch_outlet).uppercase())
        click("Indiranagar")
        waitFor("Indiranagar")
    }

    /** Spice Route's menu sheet, with favourite and share. */
    private fun openOutletMenu() {
        openSpiceRoute()
        letClicksThrough()
        rule.onNodeWithContentDescription("Menu bottom sheet").performClick()
    }

    @Test
    fun marksTheOutletFavourite() {
        openOutletMenu()
        click(string(R.string.add_to_favourites))
        // the toast is shown from the main looper once the backend answers
        rule.waitUntil(30_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() == string(R.string.added_in_your_favourites_list) }
        val favourites = runBlocking { GlobalContext.get().get<AuthRepository>().getFavourite() } as Either.Right
        assertEquals(listOf("o-spice-kor"), favourites.response.map { it.id })
    }

    @Test
    fun sharesTheOutlet() {
        openOutletMenu()
        click(string(R.string.share))
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Check out Spice Route: https://foodapp.example/outlet/o-spice-kor", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun searchesWithinTheMenu() {
        openSpiceRoute()
        letClicksThrough()
        rule.onNodeWithContentDescription("Search for any dish of Restaurant").performClick()
        rule.waitForIdle()
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText)).onFirst().performTextInput("naan")
        waitFor("Butter Naan")
    }

    @Test
    fun addsADishWithItsCustomisationAndQuantity() {
        openSpiceRoute()
        click("ADD")
        waitFor("Portion")
        // the option rows' ticks: Half, Full, then the extras
        letClicksThrough()
        rule.onAllNodesWithContentDescription("checkbox")[1].performClick()
        letClicksThrough()
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ToggleableState)).onFirst().performClick()
        rule.waitForIdle()
        letClicksThrough()
        // the sheet's price: the Full portion's ₹420 in place of the dish's ₹280, and Extra butter's ₹20
        rule.onNode(hasText("worth ₹440", substring = true, ignoreCase = true)).performClick()
        val carts = GlobalContext.get().get<CartRepository>()
        rule.waitUntil(30_000) { (runBlocking { carts.getCart() } as? Either.Right)?.response?.outlets?.isNotEmpty() == true }
        val item = (runBlocking { carts.getCart() } as Either.Right).response.outlets!!.single().items.single()
        assertEquals("Butter Chicken", item.itemName)
        assertEquals(1, item.quantity)
        assertEquals("Full", item.variants!!.single().options.single().optionName)
        assertEquals("Extra butter", item.addOns!!.single().options.single().optionName)
        // the cart footer under the menu: the backend's price is the sheet's
        waitFor("1 item | ₹440")
    }
}
