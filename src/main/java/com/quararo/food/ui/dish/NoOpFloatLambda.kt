/*
 * Float callback that does nothing with the value it receives.
 */
package com.quararo.food.ui.dish

object NoOpFloatLambda : Function1<Float, Unit> {
    override fun invoke(p1: Float) {

    }
}
