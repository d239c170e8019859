/*
 * Pins a ConstraintLayout child to its parent's start, end and top and leaves the bottom
 * unconstrained, so the child's height comes from its own content.
 */
package com.quararo.food.ui.order.track

import androidx.constraintlayout.compose.ConstrainScope

object OrderTrackConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope): Unit {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
    }
}
