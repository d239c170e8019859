package com.quararo.food.ui.order.track

import androidx.constraintlayout.compose.ConstrainScope
import jl.a_2

/**
 * Holds no state, so this single instance can be shared by every layout using it.
 */
object OrderTrackConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope): Unit {
        a_2.K(scope.d, scope.c.b)
        a_2.K(scope.f, scope.c.d)
        a_2.J(scope.e, scope.c.c, 0.0f, 6)
    }
}
