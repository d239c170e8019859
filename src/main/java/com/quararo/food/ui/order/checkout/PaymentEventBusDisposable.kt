/*
 * When the enclosing DisposableEffect leaves, removes this lifecycle owner's observers from the
 * shared payment event bus.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import com.quararo.food.utilis.event.FoodEventBus

private class PaymentEventBusDisposable(
    private val lifecycleOwner: LifecycleOwner
) : DisposableEffectResult {
  override fun dispose() {
        FoodEventBus.INSTANCE.paymentEventBus.removeObservers(lifecycleOwner)
  }
}
