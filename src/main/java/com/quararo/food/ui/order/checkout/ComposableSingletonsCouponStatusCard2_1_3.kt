/*
 * Another callback that receives a CouponData and ignores it.
 */
package com.quararo.food.ui.order.checkout

import com.quararo.food.data.network.entity.ui.CouponData

internal object ComposableSingletonsCouponStatusCard2_1_3 : (CouponData) -> Unit {
  override fun invoke(it: CouponData) {
  }
}
