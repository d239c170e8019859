/*
 * Constraint block that places an element between a vertical barrier and the parent's end,
 * directly above the location-area text, with its height set to fill its constraints.
 */
package com.quararo.food.ui.location

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

class ConstrainLocationArea(
    private val iconBarrier: VerticalAnchor,
    private val textLocationArea: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.apply {
            start.linkTo(iconBarrier)
            end.linkTo(parent.end)
            // The bottom follows the text's top rather than the parent's, so the element moves
            // whenever that text changes position.
            bottom.linkTo(textLocationArea.top)
            height = Dimension.fillToConstraints
        }
    }
}
