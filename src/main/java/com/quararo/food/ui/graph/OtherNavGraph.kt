/*
 * Builds route strings for several food screens and registers the composable destinations that
 * read those routes back. Each navigateTo helper joins path segments and query parameters in a
 * fixed order; the matching pattern in otherNavGraph names the same positions in braces, and each
 * destination pulls the values out of the back stack entry's argument bundle by those names before
 * passing them to its screen. A helper and its pattern must change together: a segment added,
 * dropped or reordered on one side only stops the route from matching or shifts values into the
 * wrong argument.
 */
package com.quararo.food.ui.graph

import android.net.Uri
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.SearchType
import com.quararo.food.data.network.entity.ui.OrderDetailsKt.toOrderStatus
import com.quararo.food.data.network.entity.ui.DishSearchTypeKt.toSearchType
import com.quararo.food.ui.order.checkout.CheckoutScreen
import com.quararo.food.ui.order.coupons.AllCouponsScreen
import com.quararo.food.ui.order.rating.OrderDetailsRatingScreen
import com.quararo.food.ui.order.track.OrderTrackingScreen
import com.quararo.food.ui.search.CategoryDetailsScreen
import com.quararo.food.ui.search.dish.DishSearchScreen
import com.quararo.food.utilis.FoodLog

fun NavHostController.navigateToDishSearchScreen(
    searchId: String,
    searchType: SearchType,
    searchHint: String,
    searchName: String? = null
) {

    // The searchName query is always appended, as an empty value when null; for example id "12"
    // and hint "Pizza" give ".../12/<searchType.value>/Pizza?searchName=".
    navigate(
        FoodNavScreen.DishSearch.route + "/" + searchId + "/" + searchType.value + "/" + searchHint +
            "?searchName=" + (searchName ?: "")
    )

}
fun NavHostController.navigateToOrderDetailsRating(orderId : String, rating : Float = 0F){
    // The float is written with Kotlin's default formatting, so the default 0F becomes
    // "?rating=0.0", which the FloatType argument parses back.
    navigate(
        FoodNavScreen.OrderDetailsRating.route + "/" + orderId + "?rating=" + rating
    )
}

fun NavHostController.navigateToMyRefund(source : String? = null) {
    // With a null source no query is added at all; a given source is sent under the orderId query
    // key.
    navigate(
        ProfileNavScreen.MyRefunds.route + (source?.let { "?orderId=$it" } ?: "")
    )
}
fun NavHostController.navigateToHelpAndChatScreen(
    orderId: String,
    orderNo: String,
    type: String,
    outletName: String,
    outletId: String,
    appName: String
) {
    // Six path segments in this order; of them only outletName is URI-encoded.
    navigate(
        ProfileNavScreen.OrderDetailsHelpScreen.route +
            "/" +
            orderId +
            "/" +
            orderNo +
            "/" +
            type +
            "/" +
            Uri.encode(outletName) +
            "/" +
            outletId +
            "/" +
            appName
    )
}
fun NavHostController.navigateToCategoryDetails(
    categoryId: String,
    title: String,
    source : String,
    sectionId: String = "",
    description:String = ""
) {

    // Both query parameters are always present, empty when defaulted; title and description are
    // encoded, while categoryId, source and sectionId go in as given.
    navigate(
        FoodNavScreen.CategoryDetails.route +
            "/" +
            categoryId +
            "/" +
            Uri.encode(title) +
            "/" +
            source +
            "?sectionId=" +
            sectionId +
            "&description=" +
            Uri.encode(description)
    )

}
fun NavGraphBuilder.otherNavGraph(navHostController: NavHostController) {
    composable(
        route = FoodNavScreen.DishSearch.route +
            "/{searchId}/{searchType}/{searchHint}?searchName={searchName}"
    ) {
        val searchId = it.arguments?.getString("searchId") ?: ""
        // toSearchType receives the raw string, possibly null, and EXPLORE is used only when it
        // returns null.
        val searchType = toSearchType(it.arguments?.getString("searchType")) ?: SearchType.EXPLORE
        // The resource default applies when the bundle has no value for searchHint; stringResource
        // is callable here because this block is a composable.
        val searchHint =
            it.arguments?.getString("searchHint", stringResource(R.string.search_menu)) ?: ""
        val searchName = it.arguments?.getString("searchName") ?: ""
        DishSearchScreen(
            navHostController = navHostController,
            searchId = searchId,
            searchType = searchType,
            searchHint = searchHint,
            searchName = searchName
        )
    }
    composable(
        route = FoodNavScreen.CategoryDetails.route +
            "/{categoryId}/{title}/{source}?sectionId={sectionId}&description={description}"
    ){
        val categoryId = it.arguments?.getString("categoryId") ?: ""
        val title = it.arguments?.getString("title") ?: ""
        val source = it.arguments?.getString("source") ?: ""
        val sectionId = it.arguments?.getString("sectionId") ?: ""
        val description = it.arguments?.getString("description") ?: ""
        FoodLog.i("otherNavGraph","sectionId $sectionId")
        // description is passed positionally as the last argument.
        CategoryDetailsScreen(
            navHostController = navHostController,
            categoryId = categoryId,
            title = title,
            source = source,
            sectionId = sectionId,
            description
        )
    }
    composable(
        route = FoodNavScreen.AllCoupon.route
    ) {
        AllCouponsScreen(navHostController = navHostController)
    }
    composable(
        route = FoodNavScreen.OrderDetailsRating.route +
            "/{orderId}?rating={rating}",
        arguments = listOf(
            navArgument("orderId") {
                type = NavType.StringType
            },
            navArgument("rating") {
                type = NavType.FloatType
            }
        )
    ){
        // Without an argument bundle this destination renders nothing.
        val arguments = it.arguments ?: return@composable
        val orderId = arguments.getString("orderId") ?: ""
        // getFloat yields 0 when the key is missing.
        val rating = arguments.getFloat("rating")
        OrderDetailsRatingScreen(
            navHostController = navHostController,
            orderId = orderId,
            rating = rating
        )
    }
    composable(
        route = FoodNavScreen.Checkout.route +
            "?isFromOutlet={isFromOutlet}",
        arguments = listOf(
            navArgument("isFromOutlet") {
                type = NavType.BoolType
            }
        )
    ) {
        // Falls back to false when the bundle is absent.
        val isFromOutlet = it.arguments?.getBoolean("isFromOutlet") ?: false
        CheckoutScreen(navHostController = navHostController, isFromOutlet = isFromOutlet)
    }
    composable(
        route = ProfileNavScreen.TrackOrder.route +
            "/{orderId}/{orderStatus}"
    ) {
        // The screen is shown only when a bundle exists, and the status text is converted through
        // toOrderStatus.
        it.arguments?.let { bundle ->
            OrderTrackingScreen(
                navHostController,
                bundle.getString("orderId") ?: "",
                toOrderStatus(bundle.getString("orderStatus"))
            )
        }
    }
}


fun NavHostController.navigateToOrderDetails(
    orderId: String,
    orderNo: String,
    type: String = "",
    outletName: String = "",
    outletId: String = ""
) {
    // Five path segments, with outletName encoded and the others raw; type, outletName and
    // outletId default to empty segments.
    navigate(
        FoodNavScreen.OrderDetails.route +
            "/" +
            orderId +
            "/" +
            orderNo +
            "/" +
            type +
            "/" +
            Uri.encode(outletName) +
            "/" +
            outletId
    )
}

fun NavHostController.navigateToCheckoutScreen(
    isFromOutlet: Boolean = false
) {
    // The boolean is written as "true" or "false", the form the BoolType argument on the Checkout
    // destination expects.
    navigate(FoodNavScreen.Checkout.route + "?isFromOutlet=${isFromOutlet}")
}
