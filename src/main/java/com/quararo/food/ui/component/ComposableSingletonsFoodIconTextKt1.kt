package com.quararo.food.ui.component

import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import g1.m_2

object `ComposableSingletons$FoodIconTextKt` {
    /**
     * Built once in this object, so every use shares the same lambda instance.
     */
    private val lambda1Dummy: @Composable () -> Unit = {
        Text(
            text = "Dummy Content",
            modifier = c_2.u(m_2.c, null, 3)
        )
    }
    internal val lambda_1: @Composable () -> Unit = lambda1Dummy
}
