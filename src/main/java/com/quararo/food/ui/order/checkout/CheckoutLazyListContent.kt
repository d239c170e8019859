/*
 * Builds the checkout screen's lazy list from one pending order, adding rows in a fixed sequence:
 * savings, order type, pickup map, cart items, pair-it-up suggestions, instructions, coupon,
 * coins, the delivery-only tip and recipient section, then bill details. Most rows are built by
 * constructing an item object and invoking it with the item scope. The MutableState holders passed
 * in are shared with the screen, so rows can open bottom sheets or flip flags that the screen
 * observes. Invoke it from a LazyColumn content block. Each rebuild also writes the coupon
 * button's enabled state.
 */
package com.quararo.food.ui.order.checkout

import android.content.Context
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.OrderType
import com.quararo.food.data.network.entity.ui.PendingOrder
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.component.addContent
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.ui.order.CartItemCard
import com.quararo.food.ui.order.CartItemViewType
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.viewmodel.home.CartViewModel
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

internal class CheckoutLazyListContent(
    private val pendingOrder: PendingOrder,
    private val cartViewModel: CartViewModel,
    private val showOrderModeBottomSheet: MutableState<Boolean>,
    private val context: Context,
    private val isEnableApplyButton: MutableState<Boolean>,
    private val dishBottomSheet: MutableState<DishButtonCallBack?>,
    private val dishInfo: MutableState<DishInfo?>,
    private val showRepeatOrderAgainBottomSheet: MutableState<Boolean>,
    private val customizationDishInfo: MutableState<DishInfo?>,
    private val showCustomizationBottomSheet: MutableState<Boolean>,
    private val isSendCultryCheckBoxChecked: MutableState<Boolean>,
    private val navHostController: NavHostController,
    private val isFromOutlet: Boolean,
    private val showCookingInstructionBottomSheet: MutableState<Boolean>,
    private val showCustomTipBottomSheet: MutableState<Boolean>,
    private val showPickedUpByOtherBottomSheet: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The savings row appears only when savedAmount is positive. Zero or negative savings
        // leave it out, so every later row moves up one index.
        if (pendingOrder.savedAmount > 0) {
            lazyColumn.item { CheckoutSavedAmountItem(pendingOrder).invoke(this) }
        }

        // Computed once and reused for the order type row and for both delivery-only blocks
        // further down.
        val isDelivery = pendingOrder.orderType == OrderType.DELIVERY

        lazyColumn.item { OrderTypeItem(pendingOrder, showOrderModeBottomSheet, isDelivery).invoke(this) }

        // Only SELF_PICKUP gets a map button. DELIVERY and any other order type skip it.
        if (pendingOrder.orderType == OrderType.SELF_PICKUP) {
            lazyColumn.item { MapButtonItem(context, pendingOrder).invoke(this) }
        }

        // A fixed content block between the order type section and the cart items, added for every
        // order.
        lazyColumn.addContent(ComposableSingletonsCheckoutScreenKt.`lambda-2`)

        // The coupon can only be applied once the subtotal reaches its minimum order amount
        val minValue = pendingOrder.availableCoupon?.minOrderAmount ?: 0
        // Example: with a minOrderAmount of 200 and a subtotal of 150, the button is disabled.
        // With no available coupon the minimum is 0, so any non-negative subtotal enables it. The
        // value is written while the list is built, so CouponItem below receives the fresh value.
        isEnableApplyButton.value = pendingOrder.billDetails.subTotal.amount >= minValue

        // ── CART ITEMS ──
        lazyColumn.items(
            pendingOrder.items,
            itemContent = { cartItem ->
                CartItemCard(
                    modifier = Modifier
                        .padding(top = CustomFoodPadding.padding8)
                        .padding(horizontal = CustomFoodPadding.padding8),
                    cartItem = cartItem,
                    viewType = CartItemViewType.CHECKOUT,
                    onClick = DishButtonClickLambda(cartViewModel, cartItem, dishInfo, showRepeatOrderAgainBottomSheet, customizationDishInfo, showCustomizationBottomSheet),
                    onRemove = DishButtonAddLambda(cartViewModel, cartItem),
                    onEdit = remember(dishBottomSheet) {
                        // Remembered against the dishBottomSheet holder, so each cart row keeps
                        // the same edit callback across recompositions instead of getting a new
                        // one each time.
                        DishBottomSheetLambda(dishBottomSheet)
                    },
                )
                HorizontalDivider(
                    modifier = Modifier
                        .padding(horizontal = CustomFoodPadding.padding8)
                )
            }
        )

        // ── Pair It Up ──
        cartViewModel.pairItUpData.takeIf { it.isNotEmpty() }?.let { pairItUpData ->
            lazyColumn.item {
                // This row is added only when the view model holds at least one suggestion. An
                // empty list adds nothing.
                OutletSuggestionItem(pairItUpData).invoke(this)
            }
        }

        // The instructions row always appears. It gets the isSendCultryCheckBoxChecked and
        // cooking-instruction sheet holders, so changes made there reach the screen's shared
        // state.
        lazyColumn.item {
            OrderInstructionsItem(isSendCultryCheckBoxChecked, navHostController, isFromOutlet, pendingOrder, showCookingInstructionBottomSheet).invoke(this)
        }

        lazyColumn.addContent(ComposableSingletonsCheckoutScreenKt.`lambda-3`)

        // Receives the same isEnableApplyButton holder that was set above, so its apply button
        // follows the minimum order check.
        lazyColumn.item { CouponItem(pendingOrder, isEnableApplyButton, cartViewModel, navHostController).invoke(this) }

        // ── Coin Details ──
        pendingOrder.coinData?.let { coinData ->
            lazyColumn.item { CoinRedeemItem(coinData, cartViewModel).invoke(this) }
        }

        // Delivery-only section: fixed blocks surround the tip card and the recipient row. Pickup
        // orders skip all six of these entries.
        if (isDelivery) {
            lazyColumn.addContent(ComposableSingletonsCheckoutScreenKt.`lambda-4`)
            lazyColumn.addContent(ComposableSingletonsCheckoutScreenKt.`lambda-5`)
            lazyColumn.item { TipCardItem(pendingOrder, showCustomTipBottomSheet, cartViewModel).invoke(this) }
            lazyColumn.addContent(ComposableSingletonsCheckoutScreenKt.`lambda-6`)
            lazyColumn.item {
                RecipientItem(showPickedUpByOtherBottomSheet = showPickedUpByOtherBottomSheet).invoke(this)
            }
            lazyColumn.addContent(ComposableSingletonsCheckoutScreenKt.`lambda-7`)
        }

        // Added for every order type, just before the bill details.
        lazyColumn.addContent(ComposableSingletonsCheckoutScreenKt.`lambda-8`)

        // ── Bill Details ──
        lazyColumn.item { BillDetailsItem(pendingOrder).invoke(this) }

        // Delivery orders get two more fixed blocks after the bill details.
        if (isDelivery) {
            lazyColumn.addContent(ComposableSingletonsCheckoutScreenKt.`lambda-9`)
            lazyColumn.addContent(ComposableSingletonsCheckoutScreenKt.`lambda-10`)
        }
    }
}
