/*
 * Constraint block for an address text. It places the element below the given horizontal barrier,
 * anchors its bottom to the parent's bottom, and sets its width to fill its constraints.
 */
package com.quararo.food.ui.location

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor
import androidx.constraintlayout.compose.Dimension

class ConstrainAddressText(private val textBarrier: HorizontalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.apply {
            top.linkTo(textBarrier)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
        }
    }
}
