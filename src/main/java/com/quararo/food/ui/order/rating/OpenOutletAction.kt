package com.quararo.food.ui.order.rating

import androidx.navigation.NavHostController
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToOutletScreen

internal class OpenOutletAction(
    private val navHostController: NavHostController,
    private val outletInfo: OutletInfo
) : Function0<Unit> {
    override fun invoke() {
        // The outlet is fixed at construction; the fixed source value "Rating" goes with its id.
        navHostController.navigateToOutletScreen(
            OutletNav(
                outletId = outletInfo.id,
                source = "Rating"
            )
        )
    }
}
