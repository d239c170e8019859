/*
 * Holds fixed dp sizes, each named after its value: size48 is 48.dp, for example. Shape.kt takes
 * its corner radii from size4 through size24.
 */
package com.quararo.food.ui.theme

import androidx.compose.ui.unit.dp

/**
 * Every val is set once when the object loads, so if a value is edited, its name and its number
 * must change together.
 */
object CustomFoodDimension {

    /**
     * The sizes skip numbers, for example there is no size5. Adding one needs a val here.
     */
    val size1 = 1.dp
    val size2 = 2.dp
    val size3 = 3.dp
    val size4 = 4.dp
    val size6 = 6.dp
    val size8 = 8.dp
    val size10 = 10.dp
    val size12 = 12.dp
    val size16 = 16.dp
    val size20 = 20.dp
    val size24 = 24.dp
    val size28 = 28.dp
    val size32 = 32.dp
    val size36 = 36.dp
    val size38 = 38.dp
    val size40 = 40.dp
    val size48 = 48.dp
    val size55 = 55.dp
    val size56 = 56.dp
    val size60 = 60.dp
    val size64 = 64.dp
    val size70 = 70.dp
    val size72 = 72.dp
    val size80 = 80.dp
    val size86 = 86.dp
    val size88 = 88.dp
    val size120 = 120.dp
    val size140 = 140.dp
    val size150 = 150.dp
    val size172 = 172.dp
    val size180 = 180.dp
    val size200 = 200.dp
}
