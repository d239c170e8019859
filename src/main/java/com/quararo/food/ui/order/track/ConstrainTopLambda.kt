/*
 * Pins a composable to the parent's top edge as a full-width strip whose height is fixed at the
 * theme's size8.
 */
package com.quararo.food.ui.order.track

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.quararo.food.ui.theme.CustomFoodDimension

private object ConstrainTopLambda : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        // fillToConstraints makes the width match exactly the span between the start and end links
        // to the parent.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.value(CustomFoodDimension.size8)
    }
}
