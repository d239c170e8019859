/*
 * Constraint block that places an element between a vertical barrier and the parent's end,
 * directly above the confirm button, with its height set to fill its constraints.
 */
package com.quararo.food.ui.location

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

class ConstrainConfirmButton(
    private val iconBarrier: VerticalAnchor,
    private val confirmButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.apply {
            start.linkTo(iconBarrier)
            end.linkTo(parent.end)
            // The bottom follows the confirm button's top rather than the parent's, so this
            // element moves when the button does.
            bottom.linkTo(confirmButton.top)
            height = Dimension.fillToConstraints
        }
    }
}
