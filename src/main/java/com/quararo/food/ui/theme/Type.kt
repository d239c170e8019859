/*
 * Builds the app's text styles from four Avenir font files. Each face gets its own one-font
 * family, sizes are in sp, CustomFoodTextStyle pairs a family with a size, and FoodTypography
 * restyles Material's default type scale. Objects load on first use, but the top-level vals here
 * initialise in file order, so base must stay above FoodTypography.
 */
package com.quararo.food.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.quararo.food.R

/** The app's Avenir faces (res/font/avenir_*). */
object FoodFontFamily {
    /**
     * Each family holds a single Font at the default weight and style, so setting a fontWeight on
     * a style cannot select a different avenir file.
     */
    val fontBlack = FontFamily(Font(R.font.avenir_black))
    val fontHeavy = FontFamily(Font(R.font.avenir_heavy))
    val fontMedium = FontFamily(Font(R.font.avenir_medium))
    val fontRegular = FontFamily(Font(R.font.avenir_regular))
}

/**
 * Sizes are in sp, so text grows with the user's font scale setting.
 */
object FoodFontSize {
    val font10 = 10.sp
    val font12 = 12.sp
    val font14 = 14.sp
    val font16 = 16.sp
    val font18 = 18.sp
    val font20 = 20.sp
    val font24 = 24.sp
    val font28 = 28.sp
}

/** Named text styles: face (Black, Heavy, Medium, Regular) and size in sp. */
object CustomFoodTextStyle {
    /**
     * Sets only the family and the size; weight, line height, spacing and colour stay unspecified
     * and come from whatever style this one is merged into.
     */
    private fun style(family: FontFamily, size: TextUnit) = TextStyle(fontFamily = family, fontSize = size)
    val textStyleBlack10 = style(FoodFontFamily.fontBlack, FoodFontSize.font10)
    val textStyleBlack12 = style(FoodFontFamily.fontBlack, FoodFontSize.font12)
    val textStyleBlack14 = style(FoodFontFamily.fontBlack, FoodFontSize.font14)
    val textStyleBlack18 = style(FoodFontFamily.fontBlack, FoodFontSize.font18)
    val textStyleBlack20 = style(FoodFontFamily.fontBlack, FoodFontSize.font20)
    val textStyleHeavy12 = style(FoodFontFamily.fontHeavy, FoodFontSize.font12)
    val textStyleHeavy14 = style(FoodFontFamily.fontHeavy, FoodFontSize.font14)
    val textStyleHeavy24 = style(FoodFontFamily.fontHeavy, FoodFontSize.font24)
    val textStyleMedium10 = style(FoodFontFamily.fontMedium, FoodFontSize.font10)
    val textStyleMedium12 = style(FoodFontFamily.fontMedium, FoodFontSize.font12)
    val textStyleMedium16 = style(FoodFontFamily.fontMedium, FoodFontSize.font16)
    val textStyleMedium18 = style(FoodFontFamily.fontMedium, FoodFontSize.font18)
    val textStyleMedium20 = style(FoodFontFamily.fontMedium, FoodFontSize.font20)
    val textStyleRegular10 = style(FoodFontFamily.fontRegular, FoodFontSize.font10)
    val textStyleRegular18 = style(FoodFontFamily.fontRegular, FoodFontSize.font18)
    val textStyleRegular24 = style(FoodFontFamily.fontRegular, FoodFontSize.font24)
    /**
     * Has the same family and size as textStyleMedium16, but it is a separate TextStyle instance,
     * so the two can be changed independently.
     */
    val textFiledStyle = style(FoodFontFamily.fontMedium, FoodFontSize.font16)
}

/**
 * Material 3's default type scale. Each FoodTypography role copies the matching role from it, so
 * size, weight, line height and letter spacing stay Material's and only the family changes: Black
 * for display, Heavy for headlines and titles, Regular for body and Medium for labels.
 */
private val base = Typography()

/** Material's type scale set in Avenir: Black for display, Heavy for headlines and titles. */
val FoodTypography = Typography(
    displayLarge = base.displayLarge.copy(fontFamily = FoodFontFamily.fontBlack),
    displayMedium = base.displayMedium.copy(fontFamily = FoodFontFamily.fontBlack),
    displaySmall = base.displaySmall.copy(fontFamily = FoodFontFamily.fontBlack),
    headlineLarge = base.headlineLarge.copy(fontFamily = FoodFontFamily.fontHeavy),
    headlineMedium = base.headlineMedium.copy(fontFamily = FoodFontFamily.fontHeavy),
    headlineSmall = base.headlineSmall.copy(fontFamily = FoodFontFamily.fontHeavy),
    titleLarge = base.titleLarge.copy(fontFamily = FoodFontFamily.fontHeavy),
    titleMedium = base.titleMedium.copy(fontFamily = FoodFontFamily.fontHeavy),
    titleSmall = base.titleSmall.copy(fontFamily = FoodFontFamily.fontHeavy),
    bodyLarge = base.bodyLarge.copy(fontFamily = FoodFontFamily.fontRegular),
    bodyMedium = base.bodyMedium.copy(fontFamily = FoodFontFamily.fontRegular),
    bodySmall = base.bodySmall.copy(fontFamily = FoodFontFamily.fontRegular),
    labelLarge = base.labelLarge.copy(fontFamily = FoodFontFamily.fontMedium),
    labelMedium = base.labelMedium.copy(fontFamily = FoodFontFamily.fontMedium),
    labelSmall = base.labelSmall.copy(fontFamily = FoodFontFamily.fontMedium),
)
