/*
 * Spans a composable across its parent's width and places its top directly beneath the bottom of
 * the given divider reference.
 */
package com.quararo.food.ui.order.track

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class DividerConstraintLambda(private val divider: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(divider.bottom)
    }
}
