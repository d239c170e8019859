/*
 * A no-argument action that does nothing, for callbacks that must be supplied but need no effect.
 */
package com.quararo.food.ui.order.track

object OrderTrackNoOpAction : Function0<Unit> {
    override fun invoke(): Unit {

    }
}
