/*
 * Decides how a dish selection reaches the cart, using the cart cached in CartManager. It adds a
 * new line, edits an existing line's variants, or changes its quantity. With no cart id, it calls
 * getCart(true) and reports a built 500 error through saveResultAndCallback instead of changing
 * the cart. Every branch passes onResult on to the call it makes.
 */
package com.quararo.food.viewmodel.home

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.VariantAddonsInfo
import com.quararo.food.data.network.utils.Either
import com.quararo.food.utilis.manager.CartManager

internal suspend fun CartViewModel.performAddUpdateItemToCart(
    isForceAddAsNew: Boolean,
    dishInfo: DishInfo,
    quantity: Int,
    variantAddonsInfo: VariantAddonsInfo,
    isForCheckout: Boolean,
    source: String,
    onResult: () -> Unit,
    dishIndex: Int?,
    isEdit: Boolean
) {
    val cartWithDish = CartManager.getCartWithDishes()
    // True when the cached cart is absent or its id is null or empty.
    if (cartWithDish?.cart?.id.isNullOrEmpty()) {
        // No cart id yet: refresh the cart and report the failure
        getCart(true)
        saveResultAndCallback(
            Either.Left(
                FoodApiErrorResponse(
                    statusCode = 500,
                    message = "Cart id is missing, please retry",
                    errorCode = 500
                )
            ), onResult
        )
    } else {
        // The !! relies on the check above, which only falls through here when the cart and its id
        // exist.
        val cartId = cartWithDish!!.cart.id
        // Forcing skips the lookup of an existing line, so the dish is always added as a new line.
        if (isForceAddAsNew) {
            addItemToCart(
                cartId,
                dishInfo,
                quantity,
                variantAddonsInfo,
                isForCheckout,
                source,
                onResult
            )
        } else {
            // A null result means no matching line was found, and the dish falls through to a
            // plain add.
            val cartItem = findExistingDish(cartWithDish, dishIndex, dishInfo)
            if (cartItem != null) {
                // Editing passes the new variantAddonsInfo. The other path changes only the
                // quantity and drops variantAddonsInfo.
                if (isEdit) {
                    editItemToCart(
                        cartId = cartId,
                        cartDish = cartItem,
                        variantAddonsInfo = variantAddonsInfo,
                        quantity = quantity,
                        isForCheckout = isForCheckout,
                        onResult = onResult
                    )
                } else {
                    updateCartItem(
                        cartId,
                        cartItem,
                        quantity,
                        isForCheckout,
                        onResult
                    )
                }
            } else {
                addItemToCart(
                    cartId,
                    dishInfo,
                    quantity,
                    variantAddonsInfo,
                    isForCheckout,
                    source,
                    onResult
                )
            }
        }
    }
}
