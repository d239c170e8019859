/*
 * Holds four shared composable lambdas for the extra-info sheet. The first three are label slots
 * that each show one string resource (referral code, name, email) in the TextStyle the caller
 * supplies. The fourth renders UserExtraInfoBottomSheet held open, with a fixed text field value
 * and empty callbacks.
 */
package com.quararo.food.ui.signinsignup

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.quararo.food.R

/**
 * A file oriented to UserExtraInfoBottomSheet
 *
 */


@OptIn(ExperimentalMaterial3Api::class)
@Suppress("KotlinConstantConditions", "UNUSED_ANONYMOUS_PARAMETER")
internal object ComposableSingletonsUserExtraInfoBottomSheetKt {
   /**
    * Each of these label slots differs only in its string resource; the caller decides the style.
    */
   internal val lambda1: @Composable (TextStyle) -> Unit = {
       style ->
       Text(text = stringResource(id = R.string.referral_code_optional), style = style)
   }

   internal val lambda2: @Composable (TextStyle) -> Unit = {
       style ->
       Text(text = stringResource(id = R.string.name), style = style)
   }

   internal val lambda3: @Composable (TextStyle) -> Unit = {
       style ->
       Text(text = stringResource(id = R.string.email), style = style)
   }

   /**
    * Because confirmValueChange answers false to every request, the sheet stays at its initial
    * Expanded value. Neither callback does anything when the sheet reports next or dismiss.
    */
   internal val lambda4: @Composable () -> Unit = {
       UserExtraInfoBottomSheet(
           modalSheetState = SheetState(skipPartiallyExpanded = false, initialValue = SheetValue.Expanded,
               confirmValueChange = {
                   false
                                 }),
           textFieldValue="1234567890",
           onNext = {},
           onDismiss = {})
   }
}
