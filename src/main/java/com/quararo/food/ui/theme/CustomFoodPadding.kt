/*
 * Fixed dp paddings named by their value, plus default aliases that read them.
 */
package com.quararo.food.ui.theme

import androidx.compose.ui.unit.dp

object CustomFoodPadding {

    val padding4 = 4.dp
    val padding5 = 5.dp
    val padding6 = 6.dp
    val padding8 = 8.dp
    val padding10 = 10.dp
    val padding12 = 12.dp
    val padding16 = 16.dp
    val padding24 = 24.dp
    val padding32 = 32.dp
    val padding36 = 36.dp
    val padding40 = 40.dp
    /**
     * Each default below reads the val just above it, so the chain must keep this order. All four
     * side defaults come to 8 dp, while defaultPadding is 16 dp.
     */
    val defaultPadding = padding16
    val defaultPaddingTop = padding8
    val defaultPaddingStart = defaultPaddingTop
    val defaultPaddingEnd = defaultPaddingStart
    val defaultPaddingBottom = defaultPaddingEnd
}
