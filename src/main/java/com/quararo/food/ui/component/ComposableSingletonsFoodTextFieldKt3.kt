/*
 * Holds a composable lambda that draws a fixed supporting text line.
 */
package com.quararo.food.ui.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val supportingTextContent: @Composable () -> Unit = {
    Text("Supporting Text")
}
