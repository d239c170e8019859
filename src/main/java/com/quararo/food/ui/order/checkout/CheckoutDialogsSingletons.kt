/*
 * Holds two checkout dialogs as top-level composable values with no-op callbacks, so every caller
 * shares one lambda instance.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.runtime.Composable
import com.quararo.food.data.network.entity.ui.CouponData

// Singleton-hoisted wrapper composables for inline dialog lambdas.
internal val checkoutDialogLambda1: @Composable () -> Unit = {
    OutletFarWarningDialog({}, {})
}

/**
 * Builds a fresh CouponData from fixed literals on each composition and passes it with an empty
 * callback.
 */
internal val checkoutDialogLambda2: @Composable () -> Unit = {
    CouponAppliedDialog(
        CouponData("Avery", "Jordan", "Casey", emptyList(), 3230, true, false),
        {},
    )
}
