/*
 * Drives the running app as a signed-in user through home: the paged feed with its filter chip and
 * pull to refresh, the footer showing a draft cart or an active order, the explore learn-more
 * layout, and the express tab's web view. Each test signs in and sets up data through the app's
 * repositories before launch, so the first screen already reflects it. It then waits on text in
 * the Compose tree through waitFor, which prints the tree on timeout. An empty compose rule is
 * used because FoodJobTest's launch starts the activity itself, and order placement comes from an
 * OrderJobBase bound to this test's rule.
 */
package com.quararo.food.ui

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.navigation.compose.rememberNavController
import com.quararo.food.FoodApplication
import com.quararo.food.FoodJobTest
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.cart.CartRequestBody
import com.quararo.food.data.network.entity.api.cart.Item
import com.quararo.food.data.network.entity.api.cart.CartUpdateRequestBody
import com.quararo.food.data.repository.CartRepository
import com.quararo.food.ui.home.explore.ExploreLearnMoreScreen
import com.quararo.food.ui.order.OrderJobBase
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.utilis.manager.FoodUserManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.quararo.food.data.network.utils.Either
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Home jobs as a signed-in user drives them: the feed near the selected location, the order-status footer, the express tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
class HomeJobTest : FoodJobTest() {

    @get:Rule
    val rule = createEmptyComposeRule()

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Waits until some node contains the text, or with gone set until none does; substring
     * matching lets a name or number match inside a longer label.
     */
    private fun waitFor(text: String, gone: Boolean = false) =
        rule.waitPrintingScreen { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() == gone }

    /**
     * The first node that can scroll to an index and has a vertical scroll range, which is the
     * vertical list; a horizontal row has no vertical range.
     */
    private val feed get() = rule.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst()

    /**
     * Filter chips carry the Checkbox role, which keeps the match off plain text with the same
     * words.
     */
    private fun chip(text: String) = rule.onAllNodes(hasText(text) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Checkbox)).onFirst()

    @Test
    fun browsesTheHomeFeedNearTheSelectedLocationFiltersAndRefreshes() {
        signIn()
        launch()
        // Content from the top of the feed must be shown before any scrolling.
        waitFor("Great offers")
        feed.performScrollToNode(hasText("Biryani"))
        feed.performScrollToNode(hasText("Deals of the day"))
        waitFor("50")
        // the landing pages in as the list nears its end, until the last page
        val end = string(R.string.page_reached_end)
        // This uses the plain waitUntil, so a timeout here does not print the tree; each pass
        // swipes up once and then looks for the end text.
        rule.waitUntil(20_000) {
            feed.performTouchInput { swipeUp() }
            rule.onAllNodesWithText(end).fetchSemanticsNodes().isNotEmpty()
        }
        // A restaurant from a later page is now in the list.
        feed.performScrollToNode(hasText("Morning Mess", substring = true))

        feed.performScrollToIndex(0)
        feed.performScrollToNode(hasText("Deals of the day"))
        letClicksThrough()
        // With the pure veg chip on, a non-veg dish must leave the feed while a veg outlet stays
        // reachable.
        chip(string(R.string.pure_veg)).performClick()
        waitFor("Butter Chicken", gone = true)
        feed.performScrollToNode(hasText("Green Bowl", substring = true))

        feed.performScrollToIndex(0)
        // Swiping down at the top refreshes the feed, and the chip label is still present after
        // the reload.
        feed.performTouchInput { swipeDown() }
        waitFor("Great offers")
        rule.onNodeWithText(string(R.string.pure_veg)).assertExists()
    }

    @Test
    fun theFooterShowsTheDraftCartAndClearsIt() {
        signIn()
        // The draft cart, two of one item, is created through the repository before launch, so the
        // footer shows it on first display.
        runBlocking { GlobalContext.get().get<CartRepository>().addItemToCart(CartRequestBody("", Item("i-sr-dal-makhani", "o-spice-kor", 2)), false) }
        launch()
        waitFor("VIEW CART")
        rule.onNodeWithText("2 items", substring = true).assertExists()
        rule.onNodeWithText("Spice Route").assertExists()
        // the close button beside VIEW CART asks first, then clears the cart
        rule.onNode(hasClickAction() and hasParent(hasAnyChild(hasText("VIEW CART", substring = true))) and
                SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config }).performClick()
        // The confirmation's yes button is shown in upper case; clicking it clears the cart, which
        // is checked on screen and then through the repository.
        rule.onNodeWithText(string(R.string.yes).uppercase()).performClick()
        waitFor("VIEW CART", gone = true)
        val cart = runBlocking { GlobalContext.get().get<CartRepository>().getCart() }
        // A cleared cart has a null or empty outlet list.
        assertTrue((cart as Either.Right).response.outlets.isNullOrEmpty())
    }

    /** Orders placed as the order jobs place them, through the app's repositories. */
    private val orders = object : OrderJobBase() { override val rule get() = this@HomeJobTest.rule }

    @Test
    fun theFooterShowsAnActiveOrdersStatusAndTracksIt() {
        // the order, once paid, waits for the outlet to accept it throughout
        backend.setStepMillis(600_000)
        // 600,000 ms is ten minutes per backend step; signInWithCart and placeOrder come from
        // OrderJobBase.
        orders.signInWithCart("i-sr-dal-makhani" to 1)
        orders.placeOrder()
        // the cart is cleared, as a paid checkout clears it, so home has no draft to show instead
        runBlocking {
            // Clears both the server cart and CartManager's local copy; the !! throws if
            // orders.cart() returns no cart.
            GlobalContext.get().get<CartRepository>().clearCart(CartUpdateRequestBody(orders.cart()!!.cart.id, null))
            CartManager.clearCart()
        }
        launch()
        waitFor("Order placed")
        letClicksThrough()
        // The clock was advanced just before, so this click is not dropped, and it opens order
        // tracking.
        rule.onNodeWithText("TRACK").performClick()
        waitFor("Order tracking")
        // Back is pressed through the dispatcher, and the test ends only once Compose is idle, so
        // a failure on return still fails the test.
        activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
    }

    @Test
    fun theExploreLearnMorePageShowsBelowItsHeaderAndEachCardWithItsOwnLimit() {
        signIn()
        launch()
        // Replaces the activity's content with the learn-more screen alone, on the UI thread.
        activity.runOnUiThread { activity.setContent { FoodTheme { ExploreLearnMoreScreen(rememberNavController()) } } }
        waitFor(string(R.string.curated_dishes))
        fun bounds(id: Int) = rule.onNodeWithText(string(id)).fetchSemanticsNode().boundsInRoot
        // The disclaimer's bottom lies at or above the header's top.
        assertTrue(bounds(R.string.information_may_not_be_accurate).bottom <= bounds(R.string.curated_dishes).top)
        // Each card's title and its limit line share a horizontal centre within 1 px.
        assertEquals(bounds(R.string.low_calorie).center.x, bounds(R.string.less_than_350_calories_per_serving).center.x, 1f)
        assertEquals(bounds(R.string.low_carb).center.x, bounds(R.string.under_15g_carbs_per_serving).center.x, 1f)
    }

    @Test
    fun theExpressTabOpensTheExpressSiteWithTheUsersToken() {
        signIn()
        launch()
        waitFor("Great offers")
        rule.onNodeWithText("Express").performClick()
        rule.waitForIdle()
        // The !! fails the test if no WebView was added to the window.
        val web = find(activity.window.decorView)!!
        assertEquals("https://express.food.example/landing", shadowOf(web).lastLoadedUrl)
        // the page's script reads the user's token through the bridge
        val bridge = shadowOf(web).getJavascriptInterface("androidJsHandler")
        // accessToken is invoked by reflection, the way the page's script reaches it; setting it
        // accessible lets the call work even when the bridge class is not public.
        val token = bridge.javaClass.getMethod("accessToken").apply { isAccessible = true }.invoke(bridge)
        assertEquals(FoodUserManager.accessToken, token)
    }

    /**
     * Depth-first search of the view tree that returns the first WebView in child order, or null
     * if there is none.
     */
    private fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
}
