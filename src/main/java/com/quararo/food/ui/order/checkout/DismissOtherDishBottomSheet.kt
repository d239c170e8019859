package com.quararo.food.ui.order.checkout

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState as r8_2
import androidx.compose.runtime.MutableState

@ExperimentalMaterial3Api
internal suspend fun dismissOtherDishBottomSheet(
    otherDishBottomSheetState: r8_2,
    dishInfo: MutableState<Any?>,
    showRepeatOrderAgainBottomSheet: MutableState<Boolean>,
) {
    setDishInfo(dishInfo, null)
    // dishInfo is cleared before otherDishBottomSheetState.hide(); the repeat-order flag is reset
    // only after it returns.
    otherDishBottomSheetState.hide()
    setShowRepeatOrderAgainBottomSheet(showRepeatOrderAgainBottomSheet, false)
}
