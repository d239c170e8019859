/*
 * Spans a composable across its parent's width and aligns its top with the top of the given space
 * reference, so both start level.
 */
package com.quararo.food.ui.order.track

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class SpaceConstraintLambda(private val space: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(space.top)
    }
}
