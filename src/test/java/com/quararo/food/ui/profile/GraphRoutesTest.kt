/*
 * Checks that every route in the app's navigation graphs opens its screen. It signs in, seeds a
 * placed order and a cart on the backend, then composes MainHomeScreen with a controller the test
 * keeps. walk then navigates to each route and waits until the current back-stack entry matches
 * the route's pattern, is RESUMED and, if the route names one, shows a marker text. Failures are
 * gathered as strings rather than thrown, so one assertion lists every route that broke. The
 * activity's content is then swapped for RootNavigationGraph, and its routes are walked the same
 * way. startHome must run first, because it sets home, orderId and orderNum.
 */
package com.quararo.food.ui.profile

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quararo.food.FoodApplication
import com.quararo.food.FoodJobTest
import com.quararo.food.MainActivity
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.SearchType
import com.quararo.food.ui.graph.ExploreNavScreen
import com.quararo.food.ui.graph.MainHomeScreen
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.OutletNavScreen
import com.quararo.food.ui.graph.RootNavigationGraph
import com.quararo.food.ui.graph.navigateToCategoryDetails
import com.quararo.food.ui.graph.navigateToCheckoutScreen
import com.quararo.food.ui.graph.navigateToDishSearchScreen
import com.quararo.food.ui.graph.navigateToHelpAndChatScreen
import com.quararo.food.ui.graph.navigateToMyRefund
import com.quararo.food.ui.graph.navigateToOrderDetails
import com.quararo.food.ui.graph.navigateToOrderDetailsRating
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.manager.LocationManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/**
 * Walks every route of the app's graphs: the home host (MainHomeScreen with its nested graphs) and the root host,
 * each given a controller the test holds, as MainActivity composes them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
class GraphRoutesTest : FoodJobTest() {

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Always sends a body, and sends FoodUserManager's current token, so it only works after
     * signIn. The path is added to the fixed native prefix. Reading inputStream throws on an HTTP
     * error status, so a failed set-up call fails the test here.
     */
    private fun backendCall(method: String, path: String, body: String): JsonObject {
        val c = URL(backend.baseUrl() + "/suggestionv2/v2/native/" + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("x-access-token", FoodUserManager.accessToken)
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    /**
     * pattern is compared with the destination's route template, not with the filled-in route. A
     * null marker means only the route and lifecycle state are checked. go performs the navigation
     * on the controller.
     */
    private class Route(val pattern: String, val marker: String?, val go: NavHostController.() -> Unit)

    /** Navigates to each route in turn; returns the routes whose screen did not come up. */
    private fun walk(nav: () -> NavHostController, routes: List<Route>): List<String> = routes.mapNotNull { r ->
        runCatching {
            // Navigation runs on the UI thread once Compose is idle, so it does not race a
            // recomposition still in progress.
            rule.runOnIdle { nav().go(r) }
            // waitUntil throws when 30 s pass without the condition holding. runCatching turns
            // that into a message that also names the route the controller actually reached.
            rule.waitUntil(30_000) {
                val entry = nav().currentBackStackEntry
                // Requiring RESUMED means the transition has finished; an entry that was pushed
                // but is still animating in does not count yet.
                entry?.destination?.route == r.pattern && entry.lifecycle.currentState == Lifecycle.State.RESUMED &&
                    (r.marker == null || rule.onAllNodesWithText(r.marker).fetchSemanticsNodes().isNotEmpty())
            }
        }.exceptionOrNull()?.let { "${r.pattern}: at ${runCatching { nav().currentBackStackEntry?.destination?.route }.getOrNull()}: $it" }
    }

    /**
     * Lets walk write nav().go(r) as a call on the controller, which runs the route's own
     * navigation lambda.
     */
    private fun NavHostController.go(r: Route) = r.go(this)

    /**
     * Assigned inside composition by rememberNavController. walk receives { home } as a lambda, so
     * it reads the controller that composition set, not a value captured before it.
     */
    private lateinit var home: NavHostController
    /**
     * Empty until startHome has placed an order; the order-based routes build their arguments from
     * orderId and orderNum.
     */
    private var orderId = ""
    private var orderNum = ""

    private fun s(res: Int) = activity.getString(res)

    /** Signs in with a placed order and a cart, and composes the home host as MainActivity does, with a held controller. */
    private fun startHome(phone: String) {
        signIn(phone)
        // The first cart item is what the order below is placed from.
        backendCall("POST", "cart", """{"item":{"itemId":"i-dc-masala","outletId":"o-dosa-jay","quantity":1}}""")
        val order = backendCall("POST", "order/newOrder", """{"address":{"name":"Home","city":"Bengaluru","fullAddress":"80 Feet Road, Koramangala","longLat":{"coordinates":[77.6245,12.9352]}}}""")
            .getAsJsonObject("data")
        orderId = order.get("orderId").asString
        orderNum = order.get("orderNum").asString
        // A second item is added after the order, so the session holds both a placed order and a
        // cart, which the checkout route's "Dosa Corner" marker depends on.
        backendCall("POST", "cart", """{"item":{"itemId":"i-dc-idli","outletId":"o-dosa-jay","quantity":1}}""")
        launch()
        // setContent replaces MainActivity's own content, so the only host on screen is the one
        // whose controller the test keeps.
        activity.runOnUiThread { activity.setContent { FoodTheme { LocationManager.SetupLocationPermission(); home = rememberNavController(); MainHomeScreen(home) } } }
    }

    @Test
    fun theTrackingRoutesLeadToTheirScreens() {
        startHome("9000000202")
        // Copied into locals so the route lambdas capture the values set by startHome.
        val id = orderId
        assertEquals(emptyList<String>(), walk({ home }, listOf(
            Route("TRACK_ORDER/{orderId}/{orderStatus}", s(R.string.order_tracking)) { navigate("TRACK_ORDER/$id/acceptanceWait") },
            Route("ORDER_TRACKING/{orderId}/{orderStatus}", s(R.string.order_tracking)) { navigate("ORDER_TRACKING/$id/acceptanceWait") },
            Route("LOCATION_DETAILS", null) { navigate("LOCATION_DETAILS") },
        )))
    }

    @Test
    fun everyRouteOfTheGraphsLeadsToItsScreen() {
        startHome("9000000201")
        val id = orderId
        val num = orderNum
        lateinit var root: NavHostController
        // Argument suffix shared by the two help routes; it is appended to both patterns below.
        val help = "/{orderId}/{orderNo}/{type}/{outletName}/{outletId}/{appName}"
        // Routes run in list order and each navigate pushes onto the same back stack.
        // PROFILE_MY_REFUNDS appears twice, with and without an orderId; both must match one
        // pattern, because a query argument does not change the route template.
        val homeRoutes = listOf(
            Route("HOME", null) { navigate("HOME") },
            Route("EXPRESS", null) { navigate("EXPRESS") },
            Route("ORDER", s(R.string.my_orders)) { navigate("ORDER") },
            Route("WALLET", s(R.string.yumzy_coins_wallet)) { navigate("WALLET") },
            Route("OFFER_DETAIL/{promoId}?sectionId={sectionId}&title={title}&description={description}", null) {
                // A literal route with a path argument and three query arguments, checked against
                // the template with all four placeholders.
                navigate("OFFER_DETAIL/p-offers?sectionId=s1&title=Great offers&description=Deals")
            },
            Route("MASTER_SEARCH", null) { navigate("MASTER_SEARCH") },
            Route("COIN_WALLET", s(R.string.yumzy_coins_wallet)) { navigate("COIN_WALLET") },
            Route("SEE_ALL/{promoId}?sectionId={sectionId}", null) { navigate("SEE_ALL/p-top?sectionId=s1") },
            Route(OutletNavScreen.Landing.route, "Dosa Corner") { navigateToOutletScreen(OutletNav("o-dosa-jay")) },
            Route(ExploreNavScreen.Explore.route, null) { navigate("EXPLORE_LANDING/p-healthy?s1?Eat healthy?Bowls") },
            Route("EXPLORE_LEARN_MORE", null) { navigate("EXPLORE_LEARN_MORE") },
            Route("DISH_SEARCH/{searchId}/{searchType}/{searchHint}?searchName={searchName}", null) {
                // The helper builds the route; only its template is checked here, and the optional
                // searchName query is left unset.
                navigateToDishSearchScreen("o-dosa-jay", SearchType.OUTLET, "Search")
            },
            Route("CATEGORY_DETAILS/{categoryId}/{title}/{source}?sectionId={sectionId}&description={description}", null) {
                // Three positional arguments; the optional sectionId and description queries are
                // left out, but the pattern still includes them.
                navigateToCategoryDetails("biryani", "Biryani", "home")
            },
            Route("ALL_COUPON", s(R.string.coupons_for_u)) { navigate("ALL_COUPON") },
            Route("ORDER_DETAILS_RATING/{orderId}?rating={rating}", null) { navigateToOrderDetailsRating(id, 4f) },
            Route("CHECKOUT?isFromOutlet={isFromOutlet}", "Dosa Corner") { navigateToCheckoutScreen() },
            Route("PROFILE", s(R.string.favourites)) { navigate("PROFILE") },
            Route("PROFILE_FAVOURITE", s(R.string.favourites)) { navigate("PROFILE_FAVOURITE") },
            Route("PROFILE_MY_ORDER", s(R.string.my_orders)) { navigate("PROFILE_MY_ORDER") },
            Route("PROFILE_MY_REFUNDS?orderId={orderId}", s(R.string.refund_status)) { navigateToMyRefund() },
            Route("PROFILE_MY_REFUNDS?orderId={orderId}", s(R.string.refund_status)) { navigateToMyRefund(id) },
            Route("ORDER_DETAILS/{orderId}/{orderNum}/{type}/{outletName}/{outletId}", null) {
                // "live" fills the {type} slot; the order id and number come from the order placed
                // in startHome.
                navigateToOrderDetails(id, num, "live", "Dosa Corner", "o-dosa-jay")
            },
            Route("PROFILE_EDIT_PROFILE", s(R.string.phone_number)) { navigate("PROFILE_EDIT_PROFILE") },
            Route("PROFILE_YUMZY_COINS", s(R.string.yumzy_coins_wallet)) { navigate("PROFILE_YUMZY_COINS") },
            Route("PROFILE_MANAGE_ADDRESS", s(R.string.manage_addresses)) { navigate("PROFILE_MANAGE_ADDRESS") },
            Route("PROFILE_REFER_AND_EARN", s(R.string.already_have_a_code)) { navigate("PROFILE_REFER_AND_EARN") },
            Route("PROFILE_SCRATCH_REWARD", s(R.string.scratchcard_rewards)) { navigate("PROFILE_SCRATCH_REWARD") },
            Route("PROFILE_HELP_AND_SUPPORT", s(R.string.have_issues_with_your_orders)) { navigate("PROFILE_HELP_AND_SUPPORT") },
            Route("PROFILE_SETTINGS", s(R.string.settings)) { navigate("PROFILE_SETTINGS") },
            Route("PROFILE_DEACTIVATE_ACCOUNT", s(R.string.delete_my_account).uppercase()) { navigate("PROFILE_DEACTIVATE_ACCOUNT") },
            Route("ORDER_HELP_AND_SUPPORT$help", s(R.string.help_and_support)) {
                // The same route template as the helper-built one below, written out literally,
                // with a space in the outlet name.
                navigate("ORDER_HELP_AND_SUPPORT/$id/$num/live/Dosa Corner/o-dosa-jay/yumzy")
            },
            Route("ORDER_DETAILS_HELP_SCREEN$help", s(R.string.help_and_support)) {
                navigateToHelpAndChatScreen(id, num, "live", "Dosa Corner", "o-dosa-jay", "yumzy")
            },
            Route("ORDER_PICKER_FOR_HELP_AND_SUPPORT", "Dosa Corner") { navigate("ORDER_PICKER_FOR_HELP_AND_SUPPORT") },
            Route("PROFILE_LOGIN", s(R.string.mobile_number)) { navigate("PROFILE_LOGIN") },
        )
        // Home failures are kept instead of asserted, so the root host is still checked when home
        // routes fail.
        val failed = walk({ home }, homeRoutes).toMutableList()

        // root is a local lateinit set by this composition, with "home_graph" as the start route.
        activity.runOnUiThread { activity.setContent { FoodTheme { LocationManager.SetupLocationPermission(); root = rememberNavController(); RootNavigationGraph(root, "home_graph", activity) } } }
        // For the first route the navigation target and the expected pattern differ: navigating to
        // "auth_graph" must leave LOGIN_SIGNUP as the current destination.
        failed += walk({ root }, listOf(
            Route("LOGIN_SIGNUP", s(R.string.enter_your_mobile_number)) { navigate("auth_graph") },
            Route("home_graph", null) { navigate("home_graph") },
        ))
        // Compared with an empty list so that a failure prints every broken route with its reason.
        assertEquals(emptyList<String>(), failed)
    }
}
