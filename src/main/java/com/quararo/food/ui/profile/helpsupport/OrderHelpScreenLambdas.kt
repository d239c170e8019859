/*
 * Holds two composable lambdas: one adds a fixed-height spacer, the other renders OrderHelpsScreen
 * with hard-coded arguments.
 */
package com.quararo.food.ui.profile.helpsupport

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.utilis.FoodAppType

/**
 * The receiver is LazyItemScope, so this lambda can only be invoked as a lazy list item's content.
 */
internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(CustomFoodDimension.size40))
}

internal val lambda2: @Composable () -> Unit =  @Composable {
    // appName comes from the YUMZY entry's value, and every other argument is a literal.
    OrderHelpsScreen(
        navHostController = rememberNavController(),
        orderId = "orderId",
        orderNo = "OD675RTFFF",
        type = "live",
        outletName = "Hello ",
        outletId = "outletId",
        appName = FoodAppType.YUMZY.value
    )
}
