/*
 * Holds `lambda-8`, a no-argument callback that does nothing when invoked.
 */
package com.quararo.food.ui.order.checkout

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsCheckoutBottomSheetsKt82 {
    val `lambda-8`: () -> Unit = {}
}
