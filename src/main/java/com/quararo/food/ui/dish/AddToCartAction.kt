/*
 * Adds the shown dish to the cart, or updates its cart lines, when the callback fires. It asks
 * CartManager whether the dish id already has a cart entry. If not, or if OutletLandingViewModel
 * holds no selected variant name, it sends one add/update request through CartViewModel with the
 * quantity from the shared MutableIntState. With a pending variant, it forces a new cart line when
 * no line's description matches, or adds the chosen quantity to every matching line, and then
 * clears the variant name.
 */
package com.quararo.food.ui.dish

import androidx.compose.foundation.layout.RowScope
import com.quararo.food.data.database.entity.Dish
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.VariantAddonsInfo
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.viewmodel.OutletLandingViewModel
import com.quararo.food.viewmodel.home.CartViewModel
import androidx.compose.runtime.MutableIntState as k1_2

/**
 * Implements Function0 so it can be passed as a plain no-argument callback; each call reads the
 * cart and quantity state afresh.
 */
class AddToCartAction(
    private val dishInfo: DishInfo,
    private val thisRow: RowScope,
    private val editDish: Dish?,
    private val cartViewModel: CartViewModel,
    private val cartRequestData: VariantAddonsInfo?,
    private val outletLandingViewModel: OutletLandingViewModel,
    private val onDismiss: Function1<DishInfo,Unit>,
    private val itemQuantity: k1_2,

) : Function0<Unit> {

    override fun invoke() {
        with(thisRow){
            val tempDish = CartManager.getExistingDish(dishInfo.id)
            // Plain update used by both fallback paths: it marks the request as an edit at
            // editDish's index when editing, else passes -1, and clears the variant name right
            // after sending rather than in the completion callback.
            val updateItemAction: (count: Int) -> Unit = { count ->
                cartViewModel.addUpdateItemToCart(
                    dishInfo = dishInfo,
                    quantity = count,
                    currentIndex = editDish?.index ?: -1,
                    variantAddonsInfo = cartRequestData,
                    isEdit = editDish != null
                ) {
                    onDismiss(dishInfo)
                }
                outletLandingViewModel.variantName = null
            }
            if (tempDish != null) {
                tempDish.apply {
                    //New Variant Selected
                    outletLandingViewModel.variantName?.let { variantName ->

                        // Add as a new cart item when no dish with this variant exists yet
                        if (CartManager.cartWithDish?.dishes?.any { it.description == variantName } == false) {
                            cartViewModel.addUpdateItemToCart(
                                dishInfo = dishInfo,
                                quantity = itemQuantity.intValue,
                                forceAddNew = true,
                                currentIndex = null,
                                variantAddonsInfo = cartRequestData
                            ) {
                                onDismiss(dishInfo)
                                outletLandingViewModel.variantName = null
                            }
                            return@invoke
                        }else{
                            // Get all dishes that match this variant; without a cart fall back to a plain update
                            val dishes = CartManager.cartWithDish?.dishes?.filter {
                                // A null cart or dish list makes the any check above give null
                                // instead of false, which leads here; the let then yields null, so
                                // the plain update after the elvis runs.
                                it.description == variantName
                            } ?: return@let null

                            // Update quantity of every matching variant
                            dishes.forEach { dish ->
                                cartViewModel. addUpdateItemToCart(
                                    dishInfo = dishInfo,
                                    quantity = dish.quantity + itemQuantity.intValue,
                                    forceAddNew = false,
                                    currentIndex = dish.index,
                                    variantAddonsInfo = cartRequestData
                                ) {
                                    // Each request carries the line's quantity plus the selected
                                    // one: 2 in the cart and 3 chosen sends 5. This callback goes
                                    // with every request in the loop.
                                    onDismiss(dishInfo)
                                    outletLandingViewModel.variantName = null
                                }
                            }
                        }
                    } ?: updateItemAction(itemQuantity.intValue)

                }
            } else updateItemAction(itemQuantity.intValue)
        }
    }
}
