/*
 * Draws a scratch card: the caller's background content sits under a Canvas that paints an overlay
 * image everywhere except inside a shared Path. Touches on the canvas extend that path and report
 * each move point through onMovedOffset. The caller can pass a point back as movedOffset, and the
 * draw block then adds a circle there. After each move and on lift, the path's bounding box is
 * compared with the canvas area to decide whether to call onMinimumScratch.
 */
package com.quararo.food.ui.component

import android.graphics.BitmapFactory
import android.graphics.RectF
import android.view.MotionEvent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.ui.theme.FoodTheme

/**
 * Preview that shows the gift overlay over a small icon. movedOffset stays null and onMovedOffset
 * ignores its points, so only moveTo and lineTo change the path here.
 */
@Preview
@Composable
fun ImageScratchPreview() {
    FoodTheme {
        // Only the path of this remembered ScratchPath is used. Its width, 1.dp.value or 1f, is
        // never read, and the thickness is passed below as 12f.
        val currentPath =
            remember {
                mutableStateOf(
                    ScratchPath(
                        path = Path(),
                        width = 1.dp.value
                    )
                )
            }

        ScratchEffect(
            modifier = Modifier
                .fillMaxSize(),
            overlayImage =
                BitmapFactory
                    .decodeResource(
                        LocalContext.current.resources,
                        R.drawable.ic_scratch_gift_32dp
                    ).asImageBitmap(),
            movedOffset = null,
            onMovedOffset = { _, _ -> },
            currentPath = currentPath.value.path,
            currentPathThickness = 12f,
            background = {
                Icon(
                    modifier = Modifier.fillMaxSize(0.1f),
                    painter = painterResource(id = R.drawable.ic_sympathy),
                    contentDescription = "Scratch photo",
                    tint = Color.Unspecified
                )
            }
        )
    }
}

/**
 * The touch handler and the draw block both change currentPath in place, so the caller must pass
 * the same Path instance on every recomposition for scratched areas to stay.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ScratchEffect(
    overlayImage: ImageBitmap,
    modifier: Modifier = Modifier,
    movedOffset: Offset?,
    onMovedOffset: (Float, Float) -> Unit,
    currentPath: Path,
    currentPathThickness: Float,
    background: @Composable () -> Unit,
    onMinimumScratch: (() -> Unit)? = null
) {
    // These are plain locals, not state. They start at 0 on each composition, the draw block fills
    // them in, and the touch handler reads the latest values through its closure.
    var canvasWidth = 0
    var canvasHeight = 0
    Box(modifier = modifier.clipToBounds()) {
        background()
        Canvas(
            modifier =
                Modifier
                    .fillMaxSize()
                    .pointerInteropFilter { event ->
                        when (event.action) {
                            // A press starts a new subpath at the touch point without drawing
                            // anything.
                            MotionEvent.ACTION_DOWN -> {
                                println("(${event.x}, ${event.y})")
                                currentPath.moveTo(event.x, event.y)
                            }

                            // Each move point extends the current subpath with a straight segment
                            // and is then reported to the caller.
                            MotionEvent.ACTION_MOVE -> {
                                currentPath.lineTo(event.x, event.y)
                                onMovedOffset(event.x, event.y)

                                // The check runs on every move, so onMinimumScratch can fire many
                                // times while the condition holds.
                                if (isMinimumScratched(
                                        canvasWidth,
                                        canvasHeight,
                                        currentPath
                                    )
                                ) {
                                    onMinimumScratch?.let { it() }
                                }
                            }

                            // Lifting the finger only repeats the coverage check and leaves the
                            // path as it is.
                            MotionEvent.ACTION_UP -> {
                                if (isMinimumScratched(
                                        canvasWidth,
                                        canvasHeight,
                                        currentPath
                                    )
                                ) {
                                    onMinimumScratch?.let { it() }
                                }
                            }
                        }
                        // Returning true consumes every event, including the down, so this canvas
                        // keeps receiving the rest of the gesture.
                        true
                    }
        ) {
            // Sizes are truncated to whole pixels. These values set both the overlay's drawn size
            // and the coverage check.
            canvasWidth = size.width.toInt()
            canvasHeight = size.height.toInt()

            if (movedOffset != null) {
                // Thickness acts as a radius: a movedOffset of (50, 60) with thickness 12 adds a
                // circle bounded by (38, 48) and (62, 72). A circle is added on every draw while
                // movedOffset is non-null.
                currentPath.addOval(
                    Rect(
                        movedOffset.x - currentPathThickness,
                        movedOffset.y - currentPathThickness,
                        movedOffset.x + currentPathThickness,
                        movedOffset.y + currentPathThickness
                    )
                )
            }

            // The overlay is drawn everywhere except where the path has scratched it away
            clipPath(path = currentPath, clipOp = ClipOp.Difference) {
                // Stretches the whole overlay to fill the canvas.
                drawImage(
                    image = overlayImage,
                    dstSize = IntSize(canvasWidth, canvasHeight)
                )
            }
        }
    }
}

/**
 * Measures coverage by the area of the path's axis-aligned bounding box, not by its filled area.
 * For example, a 100 by 200 canvas gives a threshold of 22000, so the bounds must span at least
 * that many square pixels.
 */
fun isMinimumScratched(
    canvasWidth: Int,
    canvasHeight: Int,
    scratchPath: Path
): Boolean {
    val bounds = RectF()
    scratchPath.asAndroidPath().computeBounds(bounds, true)
    val threshold =
        canvasWidth.toFloat() * canvasHeight * 1.1 // Adjust the threshold as needed
    val scratchedArea = bounds.width() * bounds.height()
    return scratchedArea >= threshold
}
