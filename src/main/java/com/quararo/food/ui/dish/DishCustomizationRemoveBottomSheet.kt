/*
 * Shows a bottom sheet that lists every cart entry for one dish, so each customized copy can be
 * changed or removed on its own. The public composable wraps `Content` in `FoodBottomSheetDialog`
 * and gives it a close callback that hides the sheet first and only then calls `onDismiss`.
 * `Content` asks `CartViewModel` for the dish's entries and renders one `BodyContent` row per
 * entry. Each row's button writes a change through the same view model and then reloads the
 * entries. When the reloaded list is empty, the sheet closes itself.
 */
package com.quararo.food.ui.dish

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.SheetState as r8_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.quararo.food.data.database.entity.Dish
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.ui.component.DishTypeIcon
import com.quararo.food.ui.component.FoodBottomSheetDialog
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.component.addbutton.AddButton
import com.quararo.food.ui.component.addbutton.AddButtonSize
import com.quararo.food.ui.component.addbutton.ClickButtonType
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.extension.PrimitiveDataTypeExtensionKt
import com.quararo.food.viewmodel.home.CartViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
private fun Content(
    dishInfo: DishInfo,
    onDismiss: () -> Unit,
) {

    val cartViewModel = koinViewModel<CartViewModel>()
    val context = LocalContext.current

    // Stays null until the first load finishes. While it is null only the header shows, so the
    // empty-list close below cannot fire too early.
    val dishesCart by cartViewModel.cartDishesById.collectAsState()

    // Only failures are shown, as a toast. Success needs no action here because each row's update
    // callback already reloads the list.
    cartViewModel.addUpdateItemResponse.observeAsStateLess { either ->
        either.fold({
            context.showToast(it.message)
        }, {

        })
    }

    // The Unit key makes this run once each time `Content` enters composition, fetching the
    // entries for `dishInfo.id`.
    LaunchedEffect(Unit) {
        cartViewModel.getCartDishesById(dishInfo.id)
    }

    HeaderContent(dishInfo)

    dishesCart?.let { dishes ->
        LazyColumn {
            items(dishes) { dish ->
                BodyContent(dishInfo, dish, cartViewModel)
            }
        }
        // This case happens when the last entry has been removed, for example from one entry down
        // to zero. The effect then calls the close callback once, which hides the sheet and
        // dismisses it.
        if (dishes.isEmpty()) {
            LaunchedEffect(Unit) {
                onDismiss()
            }
        }
    }

}


@Composable
private fun BodyContent(dishInfo: DishInfo, dish: Dish, cartViewModel: CartViewModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CustomFoodPadding.defaultPadding)
            .padding(top = CustomFoodPadding.defaultPadding)
    ) {

        DishTypeIcon(dishType = dishInfo.type)

        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = CustomFoodPadding.defaultPaddingStart,
                    end = CustomFoodPadding.defaultPadding
                )
        ) {

            Text(
                text = dishInfo.name,
                color = FoodTheme.colorScheme.onTertiary,
                style = FoodTheme.typography.titleMedium
            )
            // If `subTotal` is null, only the rupee sign is shown.
            Text(
                text = "₹${dish.subTotal?.let { PrimitiveDataTypeExtensionKt.toStringWithoutZero(it) } ?: ""}",
                modifier = Modifier.padding(top = CustomFoodPadding.padding4),
                color = FoodTheme.colorScheme.onTertiary,
                style = FoodTheme.typography.titleSmall
            )
            Text(
                text = dish.description ?: "",
                modifier = Modifier.padding(top = CustomFoodPadding.padding4),
                color = CustomFoodColor.midBlack,
                style = FoodTheme.typography.bodyMedium
            )
        }

        // `dish.index` tells the button and the view model which of the dish's cart entries this
        // row changes.
        AddButton(
            addButtonSize = AddButtonSize.LARGE,
            dishInfo = dishInfo,
            dishIndex = dish.index
        ) { callBack ->
            if (callBack.clickButtonType != ClickButtonType.REMOVED) {
                cartViewModel.addUpdateItemToCart(
                    dishInfo, callBack.count, true, currentIndex = dish.index
                ) {
                    cartViewModel.getCartDishesById(dishInfo.id)
                }
            } else {
                cartViewModel.getCartDishesById(dishInfo.id)
            }
        }
    }
}

@Composable
fun DishCustomizationRemoveBottomSheet(
    modalSheetState: r8_2,
    dishInfo: DishInfo,
    onDismiss: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    FoodBottomSheetDialog(
        modalSheetState = modalSheetState,
        contentPadding = PaddingValues(vertical = CustomFoodPadding.defaultPadding),
        onDismiss = onDismiss
    ) {
        Content(
            dishInfo
        ) {
            // Calling `onDismiss` from `invokeOnCompletion` lets the hide animation finish first.
            // It also runs if the coroutine is cancelled, so the dismiss still happens.
            coroutineScope.launch {
                modalSheetState.hide()
            }.invokeOnCompletion {
                onDismiss()
            }
        }
    }

}

@Preview
@Composable
private fun DishCustomizationRemoveBottomSheetPreview() {
    // The preview renders only the theme wrapper with empty content.
    FoodAppConfig.FoodThemeConfig {
    }
}

@Composable
private fun HeaderContent(dishInfo: DishInfo) {
    // The header is a fixed English string with the dish name inserted.
    Text(
        text = "Customizations for ${dishInfo.name}",
        modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding),
        color = FoodTheme.colorScheme.onTertiary,
        style = FoodTheme.typography.titleLarge
    )
    HorizontalDivider(
        modifier = Modifier.padding(top = CustomFoodPadding.defaultPadding),
    )
}
