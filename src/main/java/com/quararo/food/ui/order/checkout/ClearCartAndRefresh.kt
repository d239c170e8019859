/*
 * Empties the cart through CartManager first, then reloads it through the cart view model.
 */
package com.quararo.food.ui.order.checkout

import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.viewmodel.home.CartViewModel

private suspend fun clearCartAndRefresh(cartViewModel: CartViewModel) {
    CartManager.clearCart()
    cartViewModel.getCart()
}
