/*
 * Forwards the wallet toggle's boolean to the cart view model's useWallet call.
 */
package com.quararo.food.ui.order.checkout

import com.quararo.food.viewmodel.home.CartViewModel

internal class WalletToggleLambda(
    private val cartViewModel: CartViewModel
) : (Boolean) -> Unit{

    override fun invoke(useWallet: Boolean) {
        cartViewModel.useWallet(useWallet)
    }

}
