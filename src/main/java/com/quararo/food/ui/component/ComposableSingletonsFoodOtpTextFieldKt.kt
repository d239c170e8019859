/*
 * Holds one composable lambda that calls CharView with 0 and "1".
 */
package com.quararo.food.ui.component

import androidx.compose.runtime.Composable

object ComposableSingletonsFoodOtpTextFieldKt {
    internal val lambda_1: @Composable () -> Unit = {
        CharView(0, "1")
    }
}
