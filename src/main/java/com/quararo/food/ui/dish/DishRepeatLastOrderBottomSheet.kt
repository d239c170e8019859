/*
 * Shows a bottom sheet that asks whether to repeat the last cart entry for a dish or to add the
 * dish as a new item. The public sheet composable wraps a private content composable. That content
 * reads the last matching cart entry from CartManager and draws a header, a dish row and two
 * buttons. "Add as new" hands true to the caller. "Repeat last" asks CartViewModel to save the
 * entry with one more unit and hands false back through the view model's callback. The view
 * model's loading flag drives both buttons while a request runs, and its add/update errors appear
 * as toasts.
 */
package com.quararo.food.ui.dish

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.ui.component.DishTypeIcon
import com.quararo.food.ui.component.FoodBottomSheetDialog
import com.quararo.food.ui.component.FoodButtonDefaults
import com.quararo.food.ui.component.FoodOutlinedButton
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.extension.PrimitiveDataTypeExtensionKt
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.viewmodel.home.CartViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Must be called inside the sheet's content, because it renders the header, dish row, divider and
 * button row in sequence with no container of its own.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun Content(info: DishInfo, onNext: (Boolean) -> Unit) {
    // Looked up again on every recomposition, not remembered. A null result makes the price,
    // description, quantity and index below fall back to their defaults.
    val existingLastDish = CartManager.getExistingLastDish(info.id)
    val model: CartViewModel = koinViewModel()
    // Collected as Compose state, so a change in the loading flag recomposes both buttons.
    val loading by model.loading.collectAsState()
    val context = LocalContext.current
    // Only the error branch acts, showing its message as a toast. A successful response is ignored
    // here.
    model.addUpdateItemResponse.observeAsStateLess {
        it.fold(
            { error ->
                context.showToast(error.message)
            }, {}
        )
    }

    HeaderContent()
    with(CustomFoodPadding) {
        with(FoodTheme.colorScheme) {
            with(FoodTheme.typography) {
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = defaultPadding)) {
                    DishTypeIcon(dishType = info.type)
                    Column(
                        modifier =
                            Modifier.weight(1f).padding(
                                start = defaultPaddingStart,
                                end = defaultPadding
                            )
                    ) {
                        Text(
                            text = info.name,
                            style = titleMedium,
                            color = onSurface
                        )
                        // Shows the last entry's subtotal after the rupee sign, formatted by
                        // toStringWithoutZero. With no last entry, or a null subtotal, only "₹" is
                        // shown.
                        Text(
                            modifier = Modifier.padding(top = padding4),
                            text = "₹" + (existingLastDish?.subTotal?.let { PrimitiveDataTypeExtensionKt.toStringWithoutZero(it) } ?: ""),
                            style = titleSmall,
                            color = onSurface
                        )
                        Text(
                            modifier = Modifier.padding(top = padding4),
                            text = existingLastDish?.description ?: "",
                            style = bodyMedium,
                            color = CustomFoodColor.midBlack
                        )
                    }
                    // Both the loading and the failure states use the same placeholder drawable.
                    // The image is cropped into a square of size56 with large rounded corners.
                    GlideImage(
                        model = info.image?.url,
                        contentDescription = info.image?.caption,
                        modifier =
                            Modifier.size(CustomFoodDimension.size56).clip(FoodTheme.shapes.large),
                        contentScale = ContentScale.Crop,
                        loading = placeholder(R.drawable.ic_place_holder),
                        failure = placeholder(R.drawable.ic_place_holder)
                    )
                }
                HorizontalDivider(
                    modifier = Modifier.padding(top = defaultPadding, bottom = padding24)
                )
                Row(
                    modifier =
                        Modifier.fillMaxWidth().padding(horizontal = defaultPadding)
                ) {
                    // Disabled while a cart request is loading, so the user cannot choose "add as
                    // new" while a repeat is still in flight.
                    FoodOutlinedButton(
                        modifier = Modifier.weight(0.5f).padding(end = defaultPaddingEnd),
                        text = stringResource(R.string.add_as_new),
                        enabled = loading.not(),
                        colors = FoodButtonDefaults.outlinedButtonColors(contentColor = primary),
                        borderColor = primary
                    ) {
                        // True tells the caller to go on and add the dish as a fresh cart item.
                        // This sheet changes nothing in the cart itself.
                        onNext(true)
                    }

                    // Shows the view model's loading state rather than being disabled the way the
                    // other button is.
                    FoodOutlinedButton(
                        modifier = Modifier.weight(0.5f).padding(start = defaultPaddingEnd),
                        text = stringResource(R.string.repeat_last),
                        isLoading = loading
                    ) {
                        // The new quantity is the last quantity plus one, so a last entry of 2
                        // becomes 3. With no last entry, the request uses quantity 0 + 1 = 1 and
                        // index -1.
                        model.addUpdateItemToCart(
                            info,
                            (existingLastDish?.quantity ?: 0) + 1,
                            currentIndex = existingLastDish?.index ?: -1
                        ) {
                            // Runs only when the view model calls the trailing callback. False
                            // tells the caller that the last order was repeated instead of added
                            // as new.
                            onNext(false)
                        }
                    }
                }
            }
        }
    }
}

/**
 * [onNext] receives true when the dish should be added as a new item,
 * false once the last order has been repeated in the cart.
 */
@Composable
fun DishRepeatLastOrderBottomSheet(
    modalSheetState: SheetState,
    dishInfo: DishInfo,
    onDismiss: () -> Unit,
    onNext: (Boolean) -> Unit
) {
    // Adds vertical default padding around the content and forwards dismissal to the caller. The
    // sheet state is owned by the caller.
    FoodBottomSheetDialog(
        modalSheetState = modalSheetState,
        contentPadding = PaddingValues(vertical = CustomFoodPadding.defaultPadding),
        onDismiss = onDismiss
    ) {
        Content(dishInfo, onNext)
    }
}

/**
 * Shared by the sheet content: a title with horizontal padding, followed by a divider that uses
 * the same spacing as the one under the dish row.
 */
@Composable
private fun HeaderContent() {
    with(CustomFoodPadding) {
        Text(
            text = stringResource(R.string.repeat_last_order),
            style = FoodTheme.typography.titleLarge,
            color = FoodTheme.colorScheme.onSurface,
            modifier = Modifier.padding(horizontal = defaultPadding)
        )
        HorizontalDivider(
            modifier = Modifier.padding(top = defaultPadding, bottom = padding24)
        )
    }
}

@PreviewScreenSizes
@Composable
private fun RepeatLastOrderBottomSheetPreview() {
    FoodAppConfig.FoodThemeConfig {
    }
}
