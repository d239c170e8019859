/*
 * Opens the given sheet; because it is a suspend function, it must run in a coroutine and returns
 * once show() finishes.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("ktlint:standard:function-naming")
suspend fun composableSingletonsCheckoutBottomSheetsKt81(sheetState: SheetState) {
    sheetState.show()
}
