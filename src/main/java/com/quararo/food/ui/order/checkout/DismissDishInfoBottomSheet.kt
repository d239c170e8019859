package com.quararo.food.ui.order.checkout

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.r8_2
import androidx.compose.runtime.MutableState

@ExperimentalMaterial3Api
internal suspend fun dismissDishInfoBottomSheet(
    dishInfoBottomSheetState: r8_2,
    dishInfo: MutableState<Any?>,
    addAsNewState: MutableState<Boolean>,
) {
    // dishInfo is cleared first; addAsNewState is reset only after dishInfoBottomSheetState.a()
    // returns.
    setDishInfo(dishInfo, null)
    dishInfoBottomSheetState.a()
    setAddAsNewState(addAsNewState, false)
}
