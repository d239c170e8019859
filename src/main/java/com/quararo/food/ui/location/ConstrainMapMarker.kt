/*
 * Constraint block that centres a fixed 160 by 160 dp element on the marker reference: all four
 * edges link to the marker's own edges, and with equal pulls on each side the default bias centres
 * it.
 */
package com.quararo.food.ui.location

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainMapMarker(
    private val mapMarker: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(mapMarker.top)
        constrainAs.start.linkTo(mapMarker.start)
        constrainAs.end.linkTo(mapMarker.end)
        constrainAs.bottom.linkTo(mapMarker.bottom)

        constrainAs.width = Dimension.value(160.dp)
        constrainAs.height = Dimension.value(160.dp)
    }
}
