/*
 * Builds the "explore_graph" nested navigation graph with a landing destination and a learn-more
 * destination, and adds a helper that navigates to the landing route. The helper fills the route's
 * braced placeholders from a HomeContentData and a section id. The landing destination reads four
 * argument keys from its entry and packs them into an ExploreNav. These key constants must match
 * the placeholder names in ExploreNavScreen.Explore.route.
 */
package com.quararo.food.ui.graph

import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.quararo.food.data.network.entity.api.HomeContentData
import com.quararo.food.ui.home.explore.ExploreLandingScreen
import com.quararo.food.ui.home.explore.ExploreLearnMoreScreen
import com.quararo.food.utilis.FoodLog

private const val TITLE = "title"
private const val PROMO_ID = "promoId"
private const val SECTION_ID = "sectionId"
private const val DESCRIPTION = "description"

fun NavGraphBuilder.exploreGraph(navHostController: NavHostController) {
    navigation(
        route = "explore_graph",
        startDestination = ExploreNavScreen.Explore.route,
    ) {
        composable(
            route = ExploreNavScreen.Explore.route
        )
        {

            // A missing key or a null bundle becomes an empty string, so ExploreLandingScreen
            // never receives null values.
            val promoId = it.arguments?.getString(PROMO_ID) ?: ""
            val sectionId = it.arguments?.getString(SECTION_ID) ?: ""
            val title = it.arguments?.getString(TITLE) ?: ""
            val description = it.arguments?.getString(DESCRIPTION) ?: ""
            FoodLog.i("ExploreGraph", "promoId $promoId sectionId $sectionId")

            ExploreLandingScreen(
                navHostController = navHostController,
                ExploreNav(
                    promoId = promoId,
                    sectionId = sectionId,
                    title = title,
                    description = description
                )
            )
        }
        composable(
            route = ExploreNavScreen.LearnMore.route
        )
        {
            ExploreLearnMoreScreen(
                navHostController = navHostController,
            )
        }

    }
}

fun NavHostController.navigateToExploreScreen(data: HomeContentData, sectionId: String) {
    // Title and subtitle are Uri-encoded, but promoId and sectionId are inserted raw, and a null
    // promoId becomes empty; for example, the title "Hot Deals" becomes "Hot%20Deals".
    this.navigate(
        ExploreNavScreen.Explore.route
            .replace("{promoId}", data.promoId ?: "")
            .replace("{sectionId}", sectionId)
            .replace("{title}", Uri.encode(data.title))
            .replace("{description}", Uri.encode(data.subTitle))
    )
}
