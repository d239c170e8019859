/*
 * Picks which bottom sheet to show after a dish button press, based on the click type and count in
 * the callback. INCREMENT opens a repeat-last-order sheet, and its answer either opens the dish
 * info sheet to add the dish as new or goes straight to navigation. DECREMENT with a positive
 * count opens the customization-remove sheet, and with a count of zero or less it dismisses. Any
 * other type opens the dish info sheet with the callback's editDish.
 */
package com.quararo.food.ui.dish

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.ui.component.addbutton.ClickButtonType
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.viewmodel.OutletLandingViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DishButtonScreen(
    dishButtonCallBack: DishButtonCallBack,
    onNavigation: ((dish: DishInfo) -> Unit)? = null,
    onDismiss: () -> Unit
) {
    // The variant in this Koin view model is cleared in onDispose; keying the effect on Unit means
    // that runs only when the screen leaves composition, not on recomposition.
    val outletLandingViewModel: OutletLandingViewModel = koinViewModel()
    DisposableEffect(key1 = Unit) {
        onDispose {
            outletLandingViewModel.clearVariant()
        }
    }
    val coroutineScope = rememberCoroutineScope()
    // With skipPartiallyExpanded set to true, each sheet opens fully with no half-expanded stop,
    // and all three states stay hoisted here so navigation can hide every sheet.
    val dishInfoBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val otherDishBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val customizationDishBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Both flags are remembered so the follow-up sheet stays shown on later recompositions, after
    // the branch that set it no longer runs.
    var addAsNewState by remember { mutableStateOf(false) }
    var showCustomizationRemoveSheet by remember { mutableStateOf(false) }

    // Hides every sheet, then navigates; without a navigation handler the screen is dismissed.
    fun handleNavigation(dishInfo: DishInfo) {
        coroutineScope.launch {
            otherDishBottomSheetState.hide()
            dishInfoBottomSheetState.hide()
            customizationDishBottomSheetState.hide()
            onNavigation?.invoke(dishInfo) ?: run {
                onDismiss.invoke()
            }
        }
    }

    // For example, true hides the repeat sheet and shows the dish info sheet below; false hides it
    // and then navigates with the callback's dish.
    fun addAsNew(addAsNew: Boolean) {
        addAsNewState = addAsNew
        coroutineScope.launch {
            otherDishBottomSheetState.hide()
            if (addAsNew.not()) {
                handleNavigation(dishButtonCallBack.dishInfo)
            }
        }
    }

    with(dishButtonCallBack) {
        when (clickButtonType) {
            ClickButtonType.INCREMENT -> {
                DishRepeatLastOrderBottomSheet(
                    modalSheetState = otherDishBottomSheetState,
                    dishInfo = dishInfo,
                    onDismiss = onDismiss,
                    onNext = {
                        addAsNew(it)
                    }
                )
            }

            else -> {
                // Setting this flag during composition causes a recomposition that shows the
                // remove sheet further down.
                if (ClickButtonType.DECREMENT == clickButtonType && count > 0) {
                    showCustomizationRemoveSheet = true
                } else if (ClickButtonType.DECREMENT == clickButtonType && count <= 0) {
                    onDismiss.invoke()
                } else {
                    DishInfoBottomSheet(
                        modalSheetState = dishInfoBottomSheetState,
                        dishInfo = dishInfo,
                        dish = editDish,
                        onNavigation = {
                            handleNavigation(it)
                        },
                        onDismiss = onDismiss
                    )
                }
            }
        }
    }

    if (showCustomizationRemoveSheet) {
        DishCustomizationRemoveBottomSheet(
            modalSheetState = customizationDishBottomSheetState,
            dishInfo = dishButtonCallBack.dishInfo,
            onDismiss = onDismiss
        )
    }

    if (addAsNewState) {
        // This reuses the dish info sheet state and passes no editDish, so the sheet opens for a
        // new addition.
        DishInfoBottomSheet(
            modalSheetState = dishInfoBottomSheetState,
            dishInfo = dishButtonCallBack.dishInfo,
            onNavigation = {
                handleNavigation(it)
            },
            onDismiss = onDismiss
        )
    }

}
