/*
 * Fixed dp elevations; defaultElevation is 8.dp, and the rest are named by their value.
 */
package com.quararo.food.ui.theme

import androidx.compose.ui.unit.dp

object CustomFoodElevation {

    val defaultElevation = 8.dp
    val elevation5 = 5.dp
    val elevation13 = 13.dp
    val elevation17 = 17.dp
    val elevation24 = 24.dp
}
