/*
 * Holds three shared composable lambdas for the login screen. The first is a label slot that shows
 * the mobile-number string. The second is the fixed "+91" prefix text drawn in the text-field
 * style with end padding. The third is a whole LoginScreen built with its own remembered nav
 * controller.
 */
package com.quararo.food.ui.signinsignup

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import androidx.compose.foundation.layout.padding
import androidx.navigation.compose.rememberNavController

/**
 * A file oriented to LoginScreen
 *
 */


@Suppress("KotlinConstantConditions", "UNUSED_ANONYMOUS_PARAMETER")
internal object ComposableSingletonsLoginScreenKt {
   /**
    * The caller passes in the TextStyle, so the caller controls how the label looks; this lambda
    * only chooses the text.
    */
   internal val lambda1: @Composable (TextStyle) -> Unit = {
       style ->
       Text(text = stringResource(id = R.string.mobile_number), style = style)
   }

   internal val lambda2: @Composable () -> Unit = {
       Text(text= "+91", modifier =
       Modifier.padding(end=CustomFoodPadding.defaultPaddingEnd), color=
           CustomFoodColor.midBlack, style=CustomFoodTextStyle.textFiledStyle)

   }

   internal val lambda3: @Composable () -> Unit = {
       LoginScreen(
           navHostController = rememberNavController()
       )
   }
}
