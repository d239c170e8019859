/*
 * Reacts to a FoodEvent by passing payment results on to handlePayment. Only events of type
 * PAYMENT_STATUS whose data is a PaymentStatus are handled; the success flag, order id and total
 * come from that status, and the status message fills the failed-payment dialog state when
 * handlePayment runs onDone. The coroutine scope, nav controller and context are handed on as they
 * are, and every other event type does nothing.
 */
package com.quararo.food.ui.order.checkout

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quararo.food.data.network.entity.api.order.PaymentStatus
import com.quararo.food.utilis.event.FoodEvent
import com.quararo.food.utilis.event.FoodEventType
import androidx.navigation.NavHostController as c0_2
import kotlinx.coroutines.CoroutineScope

internal class PaymentStatusHandler(
    private val coroutineScope: CoroutineScope,
    private val navHostController: c0_2,
    private val context: Context,
    private val showPaymentFailedDialogState: MutableState<String>
) : (FoodEvent) -> Unit {
  override fun invoke(it: FoodEvent) {
        if (it.type == FoodEventType.PAYMENT_STATUS) {
            // Data that is null or not a PaymentStatus makes the call return at once, with no
            // navigation and no dialog.
            val paymentStatus = it.data as? PaymentStatus ?: return
            // handlePayment decides whether onDone runs; when it does, the status message goes
            // into the failed-payment dialog state.
            handlePayment(
                coroutineScope = coroutineScope,
                navHostController = navHostController,
                isPaid = paymentStatus.isSuccess(),
                orderId = paymentStatus.orderId,
                context = context,
                totalAmount = paymentStatus.totalAmount,
                onDone = {
                    showPaymentFailedDialogState.value = paymentStatus.message
                }
            )
        }
  }
}
