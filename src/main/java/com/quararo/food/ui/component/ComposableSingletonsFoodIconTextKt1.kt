/*
 * A single composable lambda that shows the text "Dummy Content". wrapContentSize lets the text
 * take only the size it needs.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object `ComposableSingletons$FoodIconTextKt` {
    private val lambda1Dummy: @Composable () -> Unit = {
        Text(
            text = "Dummy Content",
            modifier = Modifier.wrapContentSize()
        )
    }
    internal val lambda_1: @Composable () -> Unit = lambda1Dummy
}
