package com.quararo.food.ui.order.track

import com.quararo.food.ui.graph.ProfileNavScreen
import androidx.navigation.NavHostController as c0_2

class ScratchRewardAction(
    private val navHostController: c0_2
) : () -> Unit {
    override fun invoke() {
        // Passes the ScratchReward route and this controller to navigate on each click.
        navHostController.navigate(ProfileNavScreen.ScratchReward.route)
    }
}
