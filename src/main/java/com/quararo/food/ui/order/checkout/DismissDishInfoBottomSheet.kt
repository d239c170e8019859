/*
 * Closes the dish-info sheet: it clears the shown dish, suspends in the sheet's hide(), then turns
 * the add-as-new flag off.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState as r8_2
import androidx.compose.runtime.MutableState

@ExperimentalMaterial3Api
internal suspend fun dismissDishInfoBottomSheet(
    dishInfoBottomSheetState: r8_2,
    dishInfo: MutableState<Any?>,
    addAsNewState: MutableState<Boolean>,
) {
    // dishInfo is cleared first; addAsNewState is reset only after dishInfoBottomSheetState.hide()
    // returns.
    setDishInfo(dishInfo, null)
    // If the calling coroutine is cancelled during hide(), the next line never runs and
    // addAsNewState keeps its value.
    dishInfoBottomSheetState.hide()
    setAddAsNewState(addAsNewState, false)
}
