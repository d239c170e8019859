/*
 * Holds one composable lambda that draws the fixed "+91" text with end padding, mid-black color
 * and the medium 20 text style. Because it is a property of an object, every read returns the same
 * lambda instance.
 */
package com.quararo.food.ui.signinsignup

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle

/**
 * A file oriented to BoardingBottomCard
 *
 */

@Suppress("KotlinConstantConditions", "UNUSED_ANONYMOUS_PARAMETER")
internal object ComposableSingletonsBoardingBottomCardKt {
   internal val lambda1: @Composable () -> Unit = {
       Text(text= "+91", modifier =
       Modifier.padding(end=CustomFoodPadding.defaultPaddingEnd), color=
           CustomFoodColor.midBlack, style=CustomFoodTextStyle.textStyleMedium20)

   }
}
