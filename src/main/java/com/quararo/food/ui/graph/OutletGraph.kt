/*
 * Turns an OutletNav into the outlet landing route and back again. navigateToOutletScreen
 * substitutes each brace placeholder in the landing route with a field of OutletNav, and
 * outletGraph registers a nested graph whose start destination is that same route and whose
 * composable reads the fields back by the same key constants. It then rebuilds an OutletNav for
 * OutletLandingScreen, so both directions depend on the constants matching the placeholder names
 * in OutletNavScreen.Landing.route.
 */
package com.quararo.food.ui.graph

import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.quararo.food.ui.outlet.OutletLandingScreen
import com.quararo.food.utilis.FoodLog

/**
 * Each key must equal a placeholder name in the landing route; if it does not, replace finds
 * nothing and that value is never sent.
 */
private const val DISH_ID = "dishId"

private const val SOURCE = "source"

private const val OUTLET_ID = "outletId"

private const val SEARCH_ID = "searchId"

private const val PROMO_ID = "promoId"

private const val SECTION_ID = "sectionId"

private const val TITLE = "title"

private const val DESCRIPTION = "description"

// Fills each "{name}" placeholder of the landing route with the matching value.
fun NavHostController.navigateToOutletScreen(outletNav: OutletNav) {
    // Null dishId and searchId are substituted as empty text; only title and description are
    // encoded. For example, outletId "7" turns "{outletId}" into "7".
    navigate(
        OutletNavScreen.Landing.route
            .replace(
                "{$OUTLET_ID}",
                outletNav.outletId
            )
            .replace(
                "{$DISH_ID}",
                outletNav.dishId ?: ""
            )
            .replace(
                "{$SEARCH_ID}",
                outletNav.searchId ?: ""
            )
            .replace(
                "{$SOURCE}",
                outletNav.source
            )
            .replace(
                "{$PROMO_ID}",
                outletNav.promoId
            )
            .replace(
                "{$SECTION_ID}",
                outletNav.sectionId
            )
            .replace(
                "{$TITLE}",
                Uri.encode(outletNav.title)
            )
            .replace(
                "{$DESCRIPTION}",
                Uri.encode(outletNav.description)
            )
    )
}

fun NavGraphBuilder.outletGraph(navHostController: NavHostController) {
    val outletNavScreen = OutletNavScreen.Landing
    // The nested graph is reachable as "outlet_graph", which opens the landing destination first.
    navigation(
        route = "outlet_graph",
        startDestination = outletNavScreen.route
    ) {
        composable(
            route = outletNavScreen.route
        ) {
            val outletId = it.arguments?.getString(OUTLET_ID) ?: ""
            // dishId and searchId stay nullable here, while the other fields fall back to empty
            // strings.
            val dishId = it.arguments?.getString(DISH_ID)
            val searchId = it.arguments?.getString(SEARCH_ID)
            val source = it.arguments?.getString(SOURCE) ?: ""
            val promoId = it.arguments?.getString(PROMO_ID) ?: ""
            val sectionId = it.arguments?.getString(SECTION_ID) ?: ""
            val title = it.arguments?.getString(TITLE) ?: ""
            val description = it.arguments?.getString(DESCRIPTION) ?: ""
            FoodLog.i(
                "OutletGraph",
                "outletId $outletId, dishId $dishId searchId $searchId"
            )
            // Reassembles the same OutletNav shape the caller navigated with.
            val outletNav = OutletNav(
                outletId = outletId,
                dishId = dishId,
                searchId = searchId,
                source = source,
                promoId = promoId,
                sectionId = sectionId,
                title = title,
                description = description
            )
            OutletLandingScreen(
                navHostController = navHostController,
                outletNav = outletNav
            )
        }
    }
}
