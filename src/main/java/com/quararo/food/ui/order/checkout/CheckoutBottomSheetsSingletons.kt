package com.quararo.food.ui.order.checkout

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

// Bottom sheet composable held in a `val` so it is created once and reused.

@OptIn(ExperimentalMaterial3Api::class)
internal val checkoutBottomSheetLambda8: @Composable () -> Unit = {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    LaunchedEffect(sheetState) {
        // expand() suspends, so it needs a coroutine; this moves the sheet to fully expanded after
        // it is created with partial expansion allowed.
        sheetState.expand()
    }
    CustomTipBottomSheet(sheetState, {}, {})
}
