package com.quararo.food.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Every value is set once when the object loads and never reassigned afterwards. Each getter returns
 * that same value on every call.
 */
object CustomFoodColor {
    // These literals are above Integer.MAX_VALUE (2147483647), so they have to be written as
    // long.
    val green = Color(4279015477L)
    val mediumGreen = Color(4278703684L)
    val lightGreen = Color(4292078811L)
    val paleGreen = Color(4293722097L)
    val deepBrown = Color(4283316745L)
    val deeperBrown = Color(4282393863L)
    val brown = Color(4288307242L)
    val rust = Color(4291517959L)
    val orange = Color(4294616866L)
    val yellow = Color(4294433347L)
    val paleYellow = Color(4294899939L)
    val red70 = Color(3017952041L)
    val blue70 = Color(3005838306L)
    val paleBlue = Color(4293981951L)
    val paleGrey = Color(4294506744L)
    val bluishGrey = Color(4285564562L)
    val midBlack = Color(4284835179L)
    val rootBeer = Color(4281010193L)
    val brownChocolate = Color(4284293168L)
    val darkRaspberry = Color(4286719072L)
    val darkGrey = Color(4288190616L)
    val lightGrey = Color(4293125091L)
    // This literal and the next are below Integer.MAX_VALUE, so they are int literals.
    val whiteAlpha25 = Color(1090519039)
    val whiteAlpha12 = Color(536870911)
    // Reading LightThemeFoodColor here makes that class load first. Its colors must not depend
    // on CustomFoodColor, or one side could read a value before it is set.
    // Shares its value with the light theme's error color, so changing that color changes this
    // one too.
    val internationalOrange = LightThemeFoodColor.error
    val mediumPersianBlue = Color(4278217890L)
    // Reads Yellow and Orange, so it must stay below their assignments.
    val groupBuyGradiant = Brush.verticalGradient(listOf(yellow, orange))
    // Uses the same two stops as RegularOfferGradiantVertical; only the direction differs.
    val regularOfferGradiant = Brush.horizontalGradient(listOf(darkRaspberry, LightThemeFoodColor.primary))
    val regularOfferGradiantVertical = Brush.verticalGradient(listOf(darkRaspberry, LightThemeFoodColor.primary))
    // Both stops are MidBlack, so the color does not change across this gradient.
    val disabledOfferGradiant = Brush.verticalGradient(listOf(midBlack, midBlack))
    // These two stop colors exist only here and have no named field or getter.
    val lightPinkGradientVertical = Brush.verticalGradient(listOf(Color(4294899961L), Color(4294900728L)))
}
