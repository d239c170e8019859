package com.quararo.food.ui.order.track

import com.quararo.food.ui.graph.ProfileNavScreen
import g5.c0_2
import g5.q_2

class ScratchRewardAction(
    private val navHostController: c0_2
) : () -> Unit {
    override fun invoke() {
        // Passes the ScratchReward route and this controller to q_2.n on each click.
        q_2.n(navHostController, ProfileNavScreen.ScratchReward.route, null, 6)
    }
}
