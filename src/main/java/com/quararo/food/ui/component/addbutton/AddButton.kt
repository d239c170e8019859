package com.quararo.food.ui.component.addbutton

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.cart.ReplaceCartItem
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.ui.component.FoodDialog
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.viewmodel.home.CartViewModel
import org.koin.androidx.compose.koinViewModel
import java.util.Locale

/**
 * Shows the cart control for one dish: an ADD label, a plus/minus counter once a quantity exists,
 * or a spinner while a cart update for this dish is running. It also shows a confirmation dialog
 * when the dish belongs to an outlet other than the one in the saved cart. Cart changes for
 * non-customisable dishes go straight to CartViewModel, and the result is reported through
 * onClick. In other cases only onClick is called, and the caller takes the next step.
 */
@Composable
fun AddButton(
    modifier: Modifier = Modifier,
    addButtonSize: AddButtonSize,
    dishInfo: DishInfo,
    isMinValueShow: Boolean = false,
    flow: AddButtonFlow = AddButtonFlow.FLOW_DEFAULT,
    dishIndex: Int = -1,
    onClick: (DishButtonCallBack) -> Unit = {},
) {
    // CartViewModel is resolved through Koin, and loading is collected as Compose state, so a
    // change in the loading flag recomposes this button.
    val cartViewModel = koinViewModel<CartViewModel>()
    val isLoading by cartViewModel.loading.collectAsState()
    // In the dish info flow the counter only shows a value and never writes to the cart itself;
    // each tap is passed to the caller.
    val onlyValue = flow == AddButtonFlow.FLOW_DISH_INFO

    // Remembered once at first composition, so a later change to isMinValueShow does not alter the
    // floor.
    val minValue by remember { mutableIntStateOf(if (isMinValueShow) 1 else 0) }
    var buttonValue by remember {
        mutableIntStateOf(if (minValue > 0) {
            // The cart quantity is only looked up when a floor of 1 applies. Otherwise the button
            // starts at 0 whatever the cart holds. A missing entry at dishIndex falls back to the
            // floor, so it starts at 1.
            val quantity = CartManager.getExistingDishByIndex(dishIndex)?.quantity
            if (quantity != null) quantity else minValue
        } else 0)
    }

    // Quantity changes from the cart are clamped to the floor. With isMinValueShow, a reported 0
    // shows as 1. In the onlyValue flow these updates are ignored and the local value stands.
    CartManager.RegisterForQuantityUpdates(dishInfo.id, dishIndex) { quantity ->
        if (!onlyValue) buttonValue = if (quantity < minValue) minValue else quantity
    }

    // Holds the dish and count waiting for the different-outlet confirmation. An empty
    // ReplaceCartItem means no dialog is pending.
    var cartReplaceItem by remember { mutableStateOf(ReplaceCartItem()) }

    // The dialog only appears after the ADD tap below stores a dish from a different outlet.
    if (cartReplaceItem.dishInfo != null) {
        FoodDialog(
            title = stringResource(R.string.replace_cart),
            desc = stringResource(
                R.string.replace_cart_description,
                CartManager.getSavedCartOutletName() ?: "",
                dishInfo.outletName
            ),
            positiveBtnText = stringResource(R.string.yes),
            negativeBtnText = stringResource(R.string.no),
        ) { isYesOptionClicked ->
            if (isYesOptionClicked) {
                // Snapshot of the pending item, taken before the state is reset after the answer.
                val existingReplaceCartItem = cartReplaceItem
                // On confirm, a customisable dish clears the cart and then asks the caller for the
                // customisation sheet (BOTTOM_INFO). Any other dish is added with the pending
                // count, and the caller is told ADDED.
                if (dishInfo.isCustomisable) {
                    cartViewModel.clearCart { onClick(DishButtonCallBack(dishInfo, clickButtonType = ClickButtonType.BOTTOM_INFO)) }
                } else {
                    cartViewModel.addUpdateItemToCart(dishInfo, existingReplaceCartItem.quantity, forceUpdate = false, onResult = {
                        onClick(DishButtonCallBack(dishInfo, clickButtonType = ClickButtonType.ADDED))
                    })
                }
            }
            // Reset after either answer, which removes the dialog on the next composition.
            cartReplaceItem = ReplaceCartItem()
        }
    }

    // Order matters because the first matching branch wins. An unavailable dish is always dark
    // grey. An available group-buy dish is pale yellow when OUTLINED and brown for SMALL or LARGE.
    // An OUTLINED dish with no deal uses primary.
    val gradientBackgroundColor = when {
        !dishInfo.isDishAvailable -> CustomFoodColor.darkGrey
        dishInfo.hasGroupBuyDeal() && addButtonSize == AddButtonSize.OUTLINED -> CustomFoodColor.paleYellow
        dishInfo.hasGroupBuyDeal() -> CustomFoodColor.brown
        addButtonSize == AddButtonSize.OUTLINED -> FoodTheme.colorScheme.primary
        else -> FoodTheme.colorScheme.surface
    }

    // For SMALL or LARGE the text reuses the background colour. A group-buy dish at SMALL size
    // therefore gets brown text over a brown border.
    val textColor = when {
        !dishInfo.isDishAvailable -> CustomFoodColor.darkGrey
        dishInfo.hasGroupBuyDeal() && addButtonSize == AddButtonSize.OUTLINED -> CustomFoodColor.brown
        addButtonSize == AddButtonSize.OUTLINED -> FoodTheme.colorScheme.surface
        else -> gradientBackgroundColor
    }

    // OUTLINED counters draw their controls in the text colour. The other sizes use the secondary
    // colour.
    val backgroundColor = when {
        addButtonSize == AddButtonSize.OUTLINED -> textColor
        else -> FoodTheme.colorScheme.secondary
    }

    // Each size has one fixed height, which the spinner, counter and ADD label share.
    val fixedHeight = when (addButtonSize) {
        AddButtonSize.SMALL -> CustomFoodDimension.size24
        AddButtonSize.LARGE -> CustomFoodDimension.size32
        AddButtonSize.OUTLINED -> CustomFoodDimension.size48
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding4),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The coloured background is used only while a positive quantity exists on an available
        // dish. The ADD state and any unavailable dish get the outline colour.
        Box(
            modifier = Modifier
                .height(fixedHeight)
                .border(BorderStroke(CustomFoodDimension.size1, textColor), FoodTheme.shapes.medium)
                .background(
                    if (buttonValue != 0 && dishInfo.isDishAvailable) gradientBackgroundColor else FoodTheme.colorScheme.outline,
                    FoodTheme.shapes.medium
                )
                .let {
                    // Only the OUTLINED size gets extra inner horizontal padding.
                    if (addButtonSize == AddButtonSize.OUTLINED)
                        it.then(
                            Modifier.padding(
                                horizontal = CustomFoodPadding.padding8
                            )
                        )
                    else it
                },
            contentAlignment = Alignment.Center
        ) {
            /// Handle Loading
            val currentDish = cartViewModel.currentIndex
            // The first branch needs loading to be true and currentIndex to equal this dishIndex,
            // excluding -1. So buttons left at the default index show a spinner only through the
            // second branch. That branch fires when currentDishId is this dish and CartManager
            // does not report multiple customisations of it.
            if ((isLoading && (currentDish == null || currentDish != -1) && currentDish == dishIndex) ||
                (cartViewModel.currentDishId == dishInfo.id && !CartManager.isMultipleCustomizeDishes(dishInfo.id))
            ) {
                // Horizontal padding around the spinner, chosen per size: 17dp for SMALL, 26dp for
                // LARGE and OUTLINED.
                val startWidth = when (addButtonSize) {
                    AddButtonSize.SMALL -> 17.dp
                    AddButtonSize.LARGE, AddButtonSize.OUTLINED -> 26.dp
                }
                // With a positive quantity the spinner uses onPrimary; otherwise it uses surface.
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(horizontal = startWidth)
                        .size(CustomFoodDimension.size20),
                    color = if (buttonValue > 0) FoodTheme.colorScheme.onPrimary else FoodTheme.colorScheme.surface,
                    strokeWidth = CustomFoodDimension.size2
                )
            } else {
                // The counter replaces ADD only for an available dish with a positive value. Every
                // other case falls through to TextButton.
                if (buttonValue > 0 && dishInfo.isDishAvailable) {
                    IncrementDecrementButton(
                        addButtonSize = addButtonSize,
                        color = backgroundColor,
                        value = buttonValue,
                        minValue = minValue,
                        onlyValue = onlyValue,
                        onDecrementClick = { count ->
                            FoodLog.i("AddButton",  "onDecrementClick onlyValue $onlyValue, count $count, isCustomisable ${dishInfo.isCustomisable} ")
                            if (!onlyValue && (count == 0 || !dishInfo.isCustomisable || !CartManager.isMultipleCustomizeDishes(dishInfo.id))) {
                                // Reached outside the onlyValue flow when the count hit 0, the
                                // dish is not customisable, or it has no multiple customisations.
                                // Otherwise the caller gets DECREMENT and decides. forceUpdate is
                                // true only in the checkout flow, and REMOVED is reported after
                                // the cart call returns.
                                if (count >= 0) {
                                    cartViewModel.addUpdateItemToCart(
                                        dishInfo, count, forceUpdate = flow == AddButtonFlow.FLOW_CHECKOUT,
                                        currentIndex = dishIndex,
                                        onResult = {
                                            onClick(
                                                DishButtonCallBack(
                                                    dishInfo, count = count,
                                                    clickButtonType = ClickButtonType.REMOVED,
                                                )
                                            )
                                        }
                                    )
                                }
                            } else onClick(
                                DishButtonCallBack(
                                    dishInfo, count = count,
                                    clickButtonType = ClickButtonType.DECREMENT,
                                )
                            )
                        },
                        onIncrementClick = { count ->
                            FoodLog.i("AddButton",  "onIncrementClick count $count")
                            if (!dishInfo.isCustomisable && !onlyValue) {
                                // Counts below 1 do nothing. Customisable dishes and the onlyValue
                                // flow skip the cart call, and the caller receives INCREMENT with
                                // the count.
                                if (count >= 1) {
                                    FoodLog.i("AddButton",  "onIncrementClick API CALL FROM ADD BUTTON")
                                    cartViewModel.addUpdateItemToCart(
                                        dishInfo, count,
                                        forceUpdate = flow == AddButtonFlow.FLOW_CHECKOUT,
                                        currentIndex = dishIndex,
                                        onResult = {
                                            onClick(
                                                DishButtonCallBack(
                                                    dishInfo,
                                                    clickButtonType = ClickButtonType.ADDED,
                                                )
                                            )
                                        }
                                    )
                                }
                            } else onClick(
                                DishButtonCallBack(
                                    dishInfo, count,
                                    clickButtonType = ClickButtonType.INCREMENT,
                                )
                            )
                        }
                    )
                } else TextButton(dishInfo, gradientBackgroundColor, addButtonSize, buttonValue) {
                    // The count comes from TextButton. For a non-customisable dish it is the
                    // current value plus one, so a tap from 0 adds 1.
                    if (!cartViewModel.isItemFromDifferentOutlet(dishInfo.outletId)) {
                        if (!dishInfo.isCustomisable && !onlyValue) {
                            cartViewModel.addUpdateItemToCart(dishInfo, it.count, onResult = {
                                onClick(
                                    DishButtonCallBack(dishInfo, clickButtonType = ClickButtonType.ADDED)
                                )
                            })
                        } else onClick(it)
                    } else {
                        // Storing a pending item here triggers the replace-cart dialog above
                        // instead of touching the cart.
                        cartReplaceItem = ReplaceCartItem(dishInfo, it.count)
                    }
                }
            }
        }
        // The customisable hint sits under the button only for available dishes and never for the
        // OUTLINED size. LARGE uses labelSmall; SMALL uses a 10 regular style.
        if (dishInfo.isCustomisable && dishInfo.isDishAvailable &&
            addButtonSize != AddButtonSize.OUTLINED
        ) {
            Text(
                text = "Customisable", color = CustomFoodColor.darkGrey,
                style = when (addButtonSize) {
                    AddButtonSize.LARGE -> FoodTheme.typography.labelSmall
                    else -> CustomFoodTextStyle.textStyleRegular10
                }
            )
        }
    }
}

// "ADD" label for an available dish, otherwise the dish status text
@Composable
private fun BoxScope.TextButton(
    dishInfo: DishInfo,
    backgroundColor: Color,
    addButtonSize: AddButtonSize,
    buttonValue: Int,
    onClick: (DishButtonCallBack) -> Unit
) {
    // An unavailable dish shows its status info, or the generic unavailable text when that is
    // null. The ADD text is uppercased with Locale.ROOT so its casing does not depend on the
    // device locale.
    val text = if (!dishInfo.isDishAvailable) {
        dishInfo.status.info ?: stringResource(R.string.unavailable)
    } else stringResource(R.string.add).uppercase(Locale.ROOT)

    val textStyle = if (dishInfo.isDishAvailable) {
        CustomFoodTextStyle.textStyleBlack14
    } else FoodTheme.typography.titleMedium

    // ADD fills the box width. Status text is held to 96dp so longer messages wrap, up to three
    // lines, before ellipsis.
    val modifier = Modifier
        .align(Alignment.Center)
        .then(if (dishInfo.isDishAvailable) Modifier.fillMaxWidth() else Modifier.width(96.dp))

    // Padding grows with size: 16 for LARGE, 12 for SMALL, and 8 for OUTLINED and for any
    // unavailable dish.
    val horizontalPadding = if (dishInfo.isDishAvailable) {
        when {
            addButtonSize == AddButtonSize.LARGE -> CustomFoodPadding.padding16
            addButtonSize == AddButtonSize.SMALL -> CustomFoodPadding.padding12
            else -> CustomFoodPadding.padding8
        }
    } else CustomFoodPadding.padding8

    Text(
        text = text,
        modifier = modifier
            .padding(horizontal = horizontalPadding)
            .clickable {
                if (dishInfo.isDishAvailable) {
                    // Taps on an unavailable dish do nothing. A non-customisable dish proposes one
                    // more than the current value. A customisable one passes the current value
                    // unchanged.
                    val count = if (!dishInfo.isCustomisable) buttonValue + 1 else buttonValue
                    onClick(DishButtonCallBack(dishInfo, count))
                }
            },
        color = backgroundColor,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = textStyle
    )
}

@Preview
@Composable
private fun AddButtonPreview() {
    FoodAppConfig.FoodThemeConfig {

    }
}
