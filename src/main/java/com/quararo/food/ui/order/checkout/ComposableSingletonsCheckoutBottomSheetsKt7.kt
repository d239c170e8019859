/*
 * Uses the same setup as `lambda-6` but for PickedUpByAnotherBottomSheet: a remembered sheet state
 * is opened once, and both callbacks do nothing when called.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsCheckoutBottomSheetsKt7 {
    val `lambda-7`: @Composable () -> Unit =
        {
            val sheetState = rememberModalBottomSheetState()
            LaunchedEffect(Unit) { sheetState.show() }
            PickedUpByAnotherBottomSheet(
                state = sheetState,
                onDismiss = {},
                onSave = { },
            )
        }
}
