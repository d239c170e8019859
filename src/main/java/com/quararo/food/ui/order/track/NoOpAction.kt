/*
 * A single shared callback that does nothing, for cards whose click needs no action.
 */
package com.quararo.food.ui.order.track

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
