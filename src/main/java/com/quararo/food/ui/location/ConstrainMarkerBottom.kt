/*
 * Constraint block that rests an element's bottom edge on the marker's top and centres it
 * horizontally in the parent, so it sits directly above the marker.
 */
package com.quararo.food.ui.location

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainMarkerBottom(
    private val mapMarker: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(mapMarker.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
