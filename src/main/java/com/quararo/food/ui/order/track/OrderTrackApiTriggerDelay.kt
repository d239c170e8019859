/*
 * Returns the constant 30000 on every call, for any place that expects a () -> Long.
 */
package com.quararo.food.ui.order.track

object OrderTrackApiTriggerDelay : Function0<Long> {
    override fun invoke(): Long {
        return 30000
    }
}
