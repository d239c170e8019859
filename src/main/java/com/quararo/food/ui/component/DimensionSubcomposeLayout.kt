/*
 * Measures the main content, works out the height of rowCount stacked copies plus the spacing
 * between them, then composes the dependent content with that height as Dp. The layout takes the
 * dependent content's size, and the main content is measured but never placed. For example, a 40
 * px main height, rowCount 3 and 8 px spacing give 3×40 + 2×8 = 136 px.
 */
package com.quararo.food.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun DimensionSubcomposeLayout(
    modifier: Modifier = Modifier,
    rowCount: Int,
    verticalSpacing: Dp = 0.dp,
    mainContent: @Composable () -> Unit,
    dependentContent: @Composable (dp: Dp) -> Unit,
) {
    val density = LocalDensity.current
    val verticalSpacingPx =
        with(density) {
            verticalSpacing.toPx()
        }

    // first() throws if a slot emits no layout, and only the first measured child of each slot is
    // used.
    SubcomposeLayout(modifier) { constraints ->
        val mainPlaceables =
            subcompose(SlotsEnum.Main, mainContent)
                .map { it.measure(constraints) }
                .first()
        // Height of rowCount rows of the main content, including the spacing between them
        val constrainedRowHeight =
            ((mainPlaceables.height * rowCount) + (rowCount - 1) * verticalSpacingPx).toDp()
        density.density

        val placeable =
            subcompose(SlotsEnum.Dependent) {
                dependentContent(constrainedRowHeight)
            }.map { it.measure(constraints) }
                .first()
        // The size matches the dependent placeable exactly, placed at the origin.
        layout(
            width = placeable.width,
            height = placeable.height,
        ) {
            placeable.place(0, 0)
        }
    }
}
