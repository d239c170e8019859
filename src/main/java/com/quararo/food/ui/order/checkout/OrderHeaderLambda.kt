/*
 * Dispatches header actions by the string resource id of the pressed label. The add-more-items id
 * calls handleNavigation with the outlet flag and the order's outlet id. The cooking-instructions
 * id raises the cooking instruction sheet flag.
 */
package com.quararo.food.ui.order.checkout

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.PendingOrder

internal class OrderHeaderLambda(
    private val navHostController: NavHostController,
    private val isFromOutlet: Boolean,
    private val pendingOrder: PendingOrder,
    private val showCookingInstructionBottomSheet: MutableState<Boolean>
) : (Int) -> Unit {

    override fun invoke(@StringRes value: Int) {
        // Any other resource id matches neither branch and is ignored.
        if (value == R.string.add_more_items) {
            navHostController.handleNavigation(isFromOutlet, pendingOrder.outletInfo.outletId)
        } else if (value == R.string.add_cooking_instructions) {
            showCookingInstructionBottomSheet.value = true
        }
    }

}
