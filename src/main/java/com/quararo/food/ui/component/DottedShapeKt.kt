/*
 * Adds a Modifier that draws a dashed rounded-rectangle border behind the content, sized to the
 * element's bounds. The Dp inputs are converted to pixels with the current density. The draw
 * lambda is remembered, keyed on those pixel values and the colour, so drawWithCache keeps the
 * same block until one of them changes.
 */
package com.quararo.food.ui.component

import android.graphics.DashPathEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * composed is used so the factory can read LocalDensity and call remember for each element that
 * uses the modifier.
 */
fun Modifier.dashedBorder(strokeWidth: Dp, color: Color, cornerRadiusDp: Dp) =
    composed(factory = {
        val density = LocalDensity.current
        val strokeWidthPx = density.run { strokeWidth.toPx() }
        val cornerRadiusPx = density.run { cornerRadiusDp.toPx() }

        val drawBlock: CacheDrawScope.() -> DrawResult = remember(strokeWidthPx, cornerRadiusPx, color) {
            {
                // onDrawBehind paints before the content, so the content draws on top of the
                // dashes.
                onDrawBehind {
                    // The dash intervals are 10px on and 10px off in raw pixels. Unlike the stroke
                    // width and corner radius, they do not scale with density.
                    val dashedStroke = Stroke(
                        width = strokeWidthPx,
                        pathEffect = DashPathEffect(
                            floatArrayOf(10f, 10f), 0f
                        ).toComposePathEffect()
                    )
                    // The rectangle covers the full draw size. The stroke is centred on that edge,
                    // so half its width falls outside the bounds.
                    drawRoundRect(
                        color = color,
                        style = dashedStroke,
                        cornerRadius = CornerRadius(cornerRadiusPx)
                    )
                }
            }
        }

        this.then(
            Modifier.drawWithCache(drawBlock)
        )
    })
