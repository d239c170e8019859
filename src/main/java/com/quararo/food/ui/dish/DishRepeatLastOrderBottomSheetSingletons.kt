package com.quararo.food.ui.dish

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.DishType
import com.quararo.food.data.network.entity.ui.Status
import com.quararo.food.data.network.entity.ui.StatusType

/**
 * Sample content for [DishRepeatLastOrderBottomSheet], shown with an expanded
 * sheet that refuses state changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal val DishRepeatLastOrderBottomSheetSingletons: @Composable () -> Unit = {
    DishRepeatLastOrderBottomSheet(
        modalSheetState = SheetState(
            skipPartiallyExpanded = false,
            initialValue = SheetValue.Expanded,
            confirmValueChange = { false },
        ),
        dishInfo = DishInfo(
            outletId = "000",
            availabilityStatus = Status(StatusType.AVAILABLE),
            dishId = "Dish Flash",
            category = DishType.VEG,
            price = "155",
            orderQuantity = "100",
            categoryId = "123",
            dishName = "Outlet Name",
            displayName = "Dish Flash",
        ),
        onDismiss = {},
        onNext = {},
    )
}
