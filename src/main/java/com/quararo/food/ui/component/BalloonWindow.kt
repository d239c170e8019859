/*
 * Shows a tooltip balloon with a fixed look around caller-supplied content: themed background, a
 * custom arrow drawable, 16dp padding and corner radius, no animation, and close on tap. The
 * builder from rememberBalloonBuilder is handed to Balloon along with both content lambdas. The
 * private dp extension turns sizes into pixels using the system display metrics rather than the
 * composition's density.
 */
package com.quararo.food.ui.component

import android.content.res.Resources
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.quararo.food.R
import com.quararo.food.ui.theme.FoodTheme
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.BalloonWindow
import com.skydoves.balloon.compose.rememberBalloonBuilder
import kotlin.math.max
import kotlin.math.roundToInt

// Converts a dp value to whole pixels using the system display metrics.
private val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics,
    ).roundToInt()

/**
 * balloonWindowContent draws the anchor and receives the BalloonWindow it can show. balloonContent
 * is the tooltip body. arrowPosition is passed straight to the builder and defaults to the middle,
 * 0.5.
 */
@Composable
fun BalloonDefault(
    modifier: Modifier = Modifier,
    arrowPosition : Float = 0.5f,
    balloonContent: @Composable (() -> Unit)? = null,
    balloonWindowContent: @Composable ((BalloonWindow) -> Unit)
) {
    // The theme colour is read here, in composable scope, and then captured by the builder block.
    val bgColor = FoodTheme.colorScheme.background
    val context = LocalContext.current
    val builder = rememberBalloonBuilder {
        // Int.MIN_VALUE lets the arrow size follow the drawable's intrinsic size
        arrowSize = Int.MIN_VALUE
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_tooltip_arrow)
        // mutate gives the balloon its own drawable state, so changes to it leave other users of
        // the same resource untouched.
        arrowDrawable = drawable?.mutate()
        // For example, a 24x12 px drawable gives an arrowSize of 24.
        if (drawable != null && arrowSize == Int.MIN_VALUE) {
            arrowSize = max(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
            )
        }
        arrowPositionRules = ArrowPositionRules.ALIGN_ANCHOR
        this.arrowPosition = arrowPosition
        height = Int.MIN_VALUE.dp
        marginLeft = 8.dp
        marginRight = 8.dp
        paddingRight = 16.dp
        paddingLeft = 16.dp
        paddingTop = 16.dp
        paddingBottom = 16.dp
        // The radius stays a float in pixels, so it is not rounded; at density 2.0 it is 32f.
        cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            Resources.getSystem().displayMetrics,
        )
        // toArgb packs the Compose colour into the Int that the builder takes.
        backgroundColor = bgColor.toArgb()
        balloonAnimation = BalloonAnimation.NONE
        dismissWhenClicked = true
    }

    Balloon(
        modifier = modifier,
        builder = builder,
        balloonContent = balloonContent,
        content = balloonWindowContent,
    )
}
