/*
 * Constraint block that spans an element vertically from the parent's top down to the given
 * barrier; the width is set to fill constraints, while the height is left unset.
 */
package com.quararo.food.ui.location

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor
import androidx.constraintlayout.compose.Dimension

internal class ConstrainTextToBarrier(
    private val textBarrier: HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(textBarrier)

        constrainAs.width = Dimension.fillToConstraints
    }
}
