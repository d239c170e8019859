/*
 * Wraps a navigation controller as a no-argument callback that, when invoked, opens the
 * all-coupons route of the food navigation graph.
 */
package com.quararo.food.ui.order.checkout

import androidx.navigation.NavHostController
import com.quararo.food.ui.graph.FoodNavScreen

internal class AllCouponsLambda(
    private val navHostController: NavHostController
) : () -> Unit{

    override fun invoke() {
        navHostController.navigate(
            route = FoodNavScreen.AllCoupon.route,
        )
    }

}
