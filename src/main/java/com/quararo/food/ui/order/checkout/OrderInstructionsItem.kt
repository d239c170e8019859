/*
 * Renders the order instructions card from three inputs: a header callback, the current cutlery
 * checkbox value and a change callback. Header actions go through OrderHeaderLambda, which
 * navigates or opens the cooking instruction sheet. Checkbox changes go through
 * CutleryCheckedLambda, which updates both the shared state and CartManager.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.quararo.food.data.network.entity.ui.PendingOrder

internal class OrderInstructionsItem(
    private val isSendCultryCheckBoxChecked: MutableState<Boolean>,
    private val navHostController: NavHostController,
    private val isFromOutlet: Boolean,
    private val pendingOrder: PendingOrder,
    private val showCookingInstructionBottomSheet: MutableState<Boolean>
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // The header callback is rebuilt on every recomposition, unlike the remembered checkbox
        // callback below.
        val orderHeaderCallBack = OrderHeaderLambda(
            navHostController = navHostController,
            isFromOutlet = isFromOutlet,
            pendingOrder = pendingOrder,
            showCookingInstructionBottomSheet = showCookingInstructionBottomSheet
        )
        val isCheckedState = isSendCultryCheckBoxChecked.value

        // Remembered against the state holder, so the same callback instance is reused until a
        // different holder is passed in.
        val onChangedCallBack = remember(isSendCultryCheckBoxChecked){
            CutleryCheckedLambda(isSendCultryCheckBoxChecked)
        }

        OrderInstructionsCard(
            orderHeaderCallBack,
            isCheckedState,
            onChangedCallBack
        )
    }

}
