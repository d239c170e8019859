package com.quararo.food.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.quararo.food.FoodApplication
import com.quararo.food.FoodJobTest
import com.quararo.food.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Search and listing jobs reached from home: master search, a category page, and the see-all, offer and explore listings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
class SearchJobTest : FoodJobTest() {

    @get:Rule
    val rule = createEmptyComposeRule()

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun waitFor(text: String, gone: Boolean = false, substring: Boolean = true) =
        rule.waitPrintingScreen { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isEmpty() == gone }

    private val list get() = rule.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst()

    private fun click(text: String, substring: Boolean = true) {
        waitFor(text, substring = substring)
        letClicksThrough()
        rule.onAllNodesWithText(text, substring).onFirst().performClick()
        rule.waitForIdle()
    }

    private fun back() {
        letClicksThrough()
        activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
    }

    private fun openHome() {
        signIn()
        launch()
        waitFor("Great offers")
    }

    /** Scrolls the first vertical list until a node with this text is laid out, as the feed pages in. */
    private fun scrollTo(text: String) =
        rule.waitUntil(20_000) { runCatching { list.performScrollToNode(hasText(text, substring = true)) }.isSuccess }

    @Test
    fun searchesFromHomeAndOpensAResult() {
        openHome()
        click(string(R.string.master_search_placeholder))
        // trending (the home's categories) and popular (top-rated outlets nearby) before anything is typed
        waitFor(string(R.string.trending_searches))
        waitFor("Curries")
        waitFor("Popular Cuisines/Dishes")
        waitFor("Morning Mess")
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText)).onFirst().performTextInput("dosa")
        waitFor("Ghee Roast Dosa")
        waitFor(string(R.string.more_like_this))
        click("Dosa Corner")
        // the outlet opens
        waitFor(string(R.string.master_search_placeholder), gone = true)
        waitFor("Masala Dosa")
        back()
        // with the query cleared, the opened outlet is the first recent search; it opens the outlet again
        waitFor("Ghee Roast Dosa")
        letClicksThrough()
        rule.onNodeWithContentDescription("Clear").performClick()
        waitFor(string(R.string.recent_searches))
        click("Dosa Corner")
        scrollTo("Filter Coffee")
    }

    @Test
    fun opensACategoryFromHomeWithItsOutletsAndDishes() {
        openHome()
        scrollTo(string(R.string.whats_on_your_mind))
        click("Biryani", substring = false)
        waitFor("Spice Route")
        waitFor("Indiranagar")
        click(string(R.string.dishes))
        waitFor("Veg Biryani")
    }

    @Test
    fun opensTheOfferExploreAndSeeAllListingsFromHome() {
        openHome()
        // offer: the banner's restaurants with deals
        click("Great offers")
        waitFor("Restaurants with deals today")
        scrollTo("Slice Theory")
        back()
        // explore: the healthy collection's outlets, those serving its dishes (its card's image carries the title)
        rule.waitUntil(20_000) { runCatching { list.performScrollToNode(hasContentDescription("Eat healthy")) }.isSuccess }
        letClicksThrough()
        rule.onAllNodesWithContentDescription("Eat healthy").onFirst().performClick()
        waitFor("Bowls, salads and light meals")
        scrollTo("Green Bowl")
        scrollTo("Morning Mess")
        back()
        // see all of the deals section, the one home section long enough to offer it
        scrollTo("Deals of the day")
        // its "See all" ends in an inline arrow, whose alternate text follows (the categories' own "See all" has none)
        click(string(R.string.see_all) + "Arrow Right")
        scrollTo("Walnut Brownie")
        waitFor("Margherita")
    }
}
