/*
 * Route patterns for explore destinations; navigateToExploreScreen replaces the braced names in
 * Explore's route.
 */
package com.quararo.food.ui.graph

sealed class ExploreNavScreen(val route:String) {
    data object Explore : ExploreNavScreen("EXPLORE_LANDING" + "/{promoId}" +"?{sectionId}"+ "?{title}"+ "?{description}")

    data object LearnMore : ExploreNavScreen("EXPLORE_LEARN_MORE")

}
