/*
 * A callback with no arguments that does nothing when invoked.
 */
package com.quararo.food.ui.order.checkout

internal object ComposableSingletonsCouponStatusCard2_1_2 : () -> Unit {
  override fun invoke() {
  }
}
