/*
 * Suspends until the other-dish sheet state's hide() returns, changing nothing else.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.material3.SheetState as r8_2

internal suspend fun hideOtherDishBottomSheet(
    otherDishBottomSheetState: r8_2,
) {
    otherDishBottomSheetState.hide()
}
