/*
 * Connects TipCard to the cart. Picking a tip amount sends SET_DELIVERY_TIP with that amount
 * through CartViewModel.updateCart, and asking for a custom tip sets the custom-tip bottom-sheet
 * state to true.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.quararo.food.data.network.entity.api.cart.CartUpdateType
import com.quararo.food.data.network.entity.ui.PendingOrder
import com.quararo.food.viewmodel.home.CartViewModel

internal class TipCardItem(
    private val pendingOrder: PendingOrder,
    private val showCustomTipBottomSheet: MutableState<Boolean>,
    private val cartViewModel: CartViewModel,
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        val order = pendingOrder
        // The tip value is passed straight through, so choosing 20 calls
        // updateCart(SET_DELIVERY_TIP, 20), and no range check happens here.
        val onTipChange: (tip: Int) -> Unit =
            { cartViewModel.updateCart(CartUpdateType.SET_DELIVERY_TIP, it) }
        val onCustomTip: () -> Unit =
            remember(showCustomTipBottomSheet) { { showCustomTipBottomSheet.value = true } }
        TipCard(order, onTipChange, onCustomTip)
    }
}
