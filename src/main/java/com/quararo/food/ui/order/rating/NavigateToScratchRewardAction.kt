/*
 * No-argument callback that navigates to the profile graph's scratch reward route, adding that
 * destination on top of the current one.
 */
package com.quararo.food.ui.order.rating

import androidx.navigation.NavHostController
import com.quararo.food.ui.graph.ProfileNavScreen

internal class NavigateToScratchRewardAction(
    private val navHostController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        navHostController.navigate(ProfileNavScreen.ScratchReward.route)
    }
}
