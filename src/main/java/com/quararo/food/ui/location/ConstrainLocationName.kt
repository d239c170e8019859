/*
 * Constraint block that aligns an element with the parent's start and with the top of the
 * referenced location-name text, and sets its height to fill its constraints.
 */
package com.quararo.food.ui.location

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainLocationName(private val textLocationName: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.apply {
            start.linkTo(parent.start)
            // Linking to the text's top, not the parent's, keeps the two top edges level.
            top.linkTo(textLocationName.top)
            height = Dimension.fillToConstraints
        }
    }
}
