/*
 * Lays a full-width strip with the theme's fixed size24 height across the parent and anchors it to
 * the given map reference.
 */
package com.quararo.food.ui.order.track

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.quararo.food.ui.theme.CustomFoodDimension

private class MapConstraintLambda(private val map: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // Bottom-to-bottom alignment makes the strip end where the map ends instead of starting
        // below it.
        scope.bottom.linkTo(map.bottom)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.value(CustomFoodDimension.size24)
    }
}
