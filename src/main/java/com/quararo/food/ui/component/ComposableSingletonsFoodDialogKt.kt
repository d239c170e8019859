/*
 * Two FoodDialog samples with the same title, message and action label and a dismiss callback that
 * does nothing. They differ only in that the second sets shouldFillMaxScreen = true.
 */
package com.quararo.food.ui.component

import androidx.compose.runtime.Composable

object `ComposableSingletons$FoodDialogKt` {
    private val lambda1Dummy: @Composable () -> Unit = {
        FoodDialog(
            title = "Title",
            message = "Description",
            clickActionTitle = "Yes",
            onDismissRequest = {}
        )
    }
    internal val lambda_1: @Composable () -> Unit = lambda1Dummy

    private val lambda2Dummy: @Composable () -> Unit = {
        FoodDialog(
            title = "Title",
            message = "Description",
            clickActionTitle = "Yes",
            onDismissRequest = {},
            shouldFillMaxScreen = true
        )
    }
    internal val lambda_2: @Composable () -> Unit = lambda2Dummy
}
