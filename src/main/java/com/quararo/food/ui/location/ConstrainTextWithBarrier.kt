/*
 * Constraint block that centres an element horizontally within the parent and rests its bottom
 * edge on the given horizontal barrier.
 */
package com.quararo.food.ui.location

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor

class ConstrainTextWithBarrier(private val textBarrier: HorizontalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.apply {
            bottom.linkTo(textBarrier)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
