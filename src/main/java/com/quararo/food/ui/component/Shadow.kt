/*
 * Draws soft edge shading for panels by building a vertical black-to-transparent gradient and
 * applying it as a filled background or as a border stroke. The shape rounds only the corners on
 * the shaded side, with radius size16. The bottom variants are standalone Box composables, while
 * the top variants are Modifier extensions chained onto an existing element. All four append the
 * gradient after the caller's modifier, so it draws inside any padding the caller set.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.quararo.food.ui.theme.CustomFoodDimension

@Composable
fun BottomShadow(
    modifier: Modifier = Modifier,
    alpha: Float = 0.05f
) {
    // Gradient stops are fractions of the height. With the default alpha of 0.05, the colour runs
    // from transparent at the top to black at 5% opacity at the midpoint, then holds that value
    // over the lower half.
    val shadowMod = Modifier
        .background(
            shape = RoundedCornerShape(
                bottomEnd = CustomFoodDimension.size16,
                bottomStart = CustomFoodDimension.size16
            ),
            brush = Brush.verticalGradient(
                0f to Color.Transparent,
                0.5f to Color.Black.copy(
                    alpha = alpha
                )
            )
        )

    // The Box has no children, so its size comes only from the caller's modifier.
    Box(modifier = modifier.then(shadowMod))
}

@Composable
fun BottomShadowBorder(
    modifier: Modifier = Modifier,
    alpha: Float = 0.05f
) {
    val shadowMod = Modifier
        .border(
            width = CustomFoodDimension.size2,
            shape = RoundedCornerShape(
                bottomEnd = CustomFoodDimension.size16,
                bottomStart = CustomFoodDimension.size16
            ),
            brush = Brush.verticalGradient(
                0f to Color.Transparent,
                0.5f to Color.Black.copy(
                    alpha = alpha
                )
            )
        )

    Box(modifier = modifier.then(shadowMod))
}

@Composable
fun Modifier.topShadow(alpha: Float = 0.05f): Modifier {
    // This mirrors the bottom gradient: it is darkest at the top edge and transparent from the
    // midpoint down, and the bottom corners are given an explicit zero radius.
    val shadowMod = Modifier
        .background(
            shape = RoundedCornerShape(
                topEnd = CustomFoodDimension.size16,
                topStart = CustomFoodDimension.size16,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            ),
            brush = Brush.verticalGradient(
                0f to Color.Black.copy(
                    alpha = alpha
                ),
                0.5f to Color.Transparent
            )
        )

    return this.then(shadowMod)
}

@Composable
fun Modifier.topShadowBorder(alpha: Float = 0.05f): Modifier {
    // Same shape and gradient as topShadow, but drawn as a stroke of width size1, where
    // BottomShadowBorder uses size2.
    val shadowMod = Modifier
        .border(
            width = CustomFoodDimension.size1,
            shape = RoundedCornerShape(
                topEnd = CustomFoodDimension.size16,
                topStart = CustomFoodDimension.size16,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            ),
            brush = Brush.verticalGradient(
                0f to Color.Black.copy(
                    alpha = alpha
                ),
                0.5f to Color.Transparent
            )
        )

    return this.then(shadowMod)
}
