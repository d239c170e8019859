/*
 * Handles a newly created order: it records the pay-click analytics event, then either starts an
 * online payment or completes the order at once when nothing is owed. A positive total goes
 * through the payment contract held by PaymentManager, whose status callback feeds handlePayment
 * with the success flag and amount, and whose onDone puts the callback message into the
 * failed-payment dialog state. A total of zero or less skips the contract and calls handlePayment
 * as paid, with an empty onDone and no total passed.
 */
package com.quararo.food.ui.order.checkout

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.quararo.food.data.network.entity.api.order.NewOrderResponseBody
import com.quararo.food.data.network.entity.ui.PendingOrder
import com.quararo.food.data.network.utils.Either
import com.quararo.food.utilis.manager.PaymentManager
import com.quararo.food.viewmodel.AnalyticsViewModel
import androidx.navigation.NavHostController as c0_2
import kotlinx.coroutines.CoroutineScope

/**
 * preCheckoutResponse is only read, to pull the pending order for analytics; the scope, nav
 * controller and context are handed on to handlePayment as they are.
 */
internal class NewOrderHandler(
    private val analyticsViewModel: AnalyticsViewModel,
    private val preCheckoutResponse: State<Any?>,
    private val coroutineScope: CoroutineScope,
    private val navHostController: c0_2,
    private val context: Context,
    private val showPaymentFailedDialogState: MutableState<String>
) : (NewOrderResponseBody) -> Unit {
  override fun invoke(it: NewOrderResponseBody) {
        // The pay-click event is sent before any payment starts. pendingOrder is null unless the
        // pre-checkout state holds a Right.
        analyticsViewModel.initPayClickedEvent(
            pendingOrder = (preCheckoutResponse.value as? Either.Right<*>)?.response as PendingOrder?,
            orderId = it.orderId
        )
        // For example, a total of 0 takes the else branch below, while a total of 120 starts a
        // payment for 120.
        if (it.totalAmount > 0) {
            // If the contract is null, the safe call does nothing: no payment starts and
            // handlePayment is not reached for this order.
            PaymentManager.INSTANCE.contract?.initiatePayment(
                orderId = it.orderId,
                mid = it.mid,
                token = it.token,
                amount = it.totalAmount,
                callbackUrl = it.callbackUrl,
                paymentStatus = { message, isSuccess ->
                    handlePayment(
                        coroutineScope = coroutineScope,
                        navHostController = navHostController,
                        isPaid = isSuccess,
                        orderId = it.orderId,
                        context = context,
                        totalAmount = it.totalAmount,
                        onDone = {
                            showPaymentFailedDialogState.value = message
                        }
                    )
                }
            )
        } else {
            // Nothing to pay: the order is treated as paid right away
            handlePayment(
                coroutineScope = coroutineScope,
                navHostController = navHostController,
                isPaid = true,
                orderId = it.orderId,
                context = context,
                onDone = {

                }
            )
        }
  }
}
