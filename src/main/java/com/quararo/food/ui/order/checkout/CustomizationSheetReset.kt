/*
 * Closes the customization bottom sheet. The suspending hide() finishes first, and only then are
 * the selected dish and the show flag cleared, so the sheet keeps its contents until it is hidden.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.quararo.food.data.network.entity.ui.DishInfo

internal suspend fun resetCustomizationSheet(
    sheetState: SheetState,
    customizationDishInfo: MutableState<DishInfo?>,
    showCustomizationBottomSheet: MutableState<Boolean>
) {
    sheetState.hide()
    customizationDishInfo.value = null
    showCustomizationBottomSheet.value = false
}
