/*
 * Holds one shared composable lambda that renders OtpVerifyBottomSheet already expanded. It passes
 * a fixed mobile number, a timer view model resolved through Koin with koinViewModel, and
 * onDismiss and onNext callbacks that do nothing.
 */
package com.quararo.food.ui.signinsignup

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import org.koin.androidx.compose.koinViewModel

/**
 * A file oriented to OtpVerifyBottomSheet
 *
 */


@OptIn(ExperimentalMaterial3Api::class)
@Suppress("KotlinConstantConditions", "UNUSED_ANONYMOUS_PARAMETER")
internal object ComposableSingletonsOtpVerifyBottomSheetKt {
   /**
    * confirmValueChange returns false for every request, so the sheet state turns down any change
    * away from its initial Expanded value.
    */
   internal val lambda1: @Composable () -> Unit = {
       OtpVerifyBottomSheet(
           modalSheetState = SheetState(skipPartiallyExpanded = false, initialValue = SheetValue.Expanded,
               confirmValueChange = {
                   false
                                 }),
           mobileNumber="1234567890",
           timerViewModel = koinViewModel(),
           onDismiss = {}, onNext = {})
   }
}
