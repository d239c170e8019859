/*
 * Suspends until the dish-info sheet state's hide() returns, changing nothing else.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.material3.SheetState as r8_2

internal suspend fun hideDishInfoBottomSheet(
    dishInfoBottomSheetState: r8_2,
) {
    dishInfoBottomSheetState.hide()
}
