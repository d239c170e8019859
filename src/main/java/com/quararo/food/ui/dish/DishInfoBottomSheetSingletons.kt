package com.quararo.food.ui.dish

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import com.quararo.food.data.sample.sampleDishInfo

/**
 * Sample content for [DishInfoBottomSheet], shown with an expanded sheet that
 * refuses state changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal val DishInfoBottomSheetSingletons: @Composable () -> Unit = {
    DishInfoBottomSheet(
        sheetState = SheetState(
            skipPartiallyExpanded = false,
            initialValue = SheetValue.Expanded,
            confirmValueChange = { false },
        ),
        dish = sampleDishInfo(true, true).copy(price = "200", orderQuantity = null),
        onUpdateCart = {},
        onShowOddTimeSheet = {},
    )
}
