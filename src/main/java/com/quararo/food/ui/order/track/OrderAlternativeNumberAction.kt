/*
 * Callback that receives the entered phone number, hides the add-phone sheet, then passes the
 * number with this order's orderId to orderViewModel.orderAlternativeNumber.
 */
package com.quararo.food.ui.order.track

import androidx.compose.runtime.MutableState
import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.viewmodel.OrderViewModel

internal class OrderAlternativeNumberAction(
    private val orderViewModel: OrderViewModel,
    private val orderDetails: OrderDetails,
    private val addPhoneNoBottomSheet: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(phoneNo: String) {
        // The sheet is cleared before the view model call, so it closes even if that call throws.
        addPhoneNoBottomSheet.value = false
        orderViewModel.orderAlternativeNumber(orderDetails.orderId, phoneNo)
    }
}
