/*
 * Spans a composable across its parent's width and ends it where the given space begins, by
 * linking its bottom to that space's top edge.
 */
package com.quararo.food.ui.order.track

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class SpaceEndConstraintLambda(private val space: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(space.top)
    }
}
