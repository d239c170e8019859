/*
 * Holds `lambda-9`, a callback that takes an Int and ignores it.
 */
package com.quararo.food.ui.order.checkout

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsCheckoutBottomSheetsKt83 {
    val `lambda-9`: (Int) -> Unit = {}
}
