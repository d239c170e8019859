/*
 * A composable whose only work is one call to JsonParser.slider with its parameters in the same
 * order, so any change here must match that signature.
 */
package app.chat.flags

import app.animation3.InteractionMode
import app.animation3.SnapMode
import change.ChangeBase
import androidx.compose.runtime.Composable
import slider.JsonParser
import androidx.compose.ui.Modifier

/**
 * Forwards all arguments to the slider composable.
 */
@Composable
fun SliderComposable(modifier: Modifier, value: Float, valueRange: Float, minValue: Float, maxValue: Float, interactionSource: ChangeBase, sliderConfig: InteractionMode, steps: Int, paddingPx: Float, colors: SnapMode, enabled: Boolean, onDraw: Function4<Any?, Any?, Any?, Any?, Unit>, onTrackDrag: Function1<Float, Unit>?, function: Function1<Any?, Unit>?) {
    // onTrackDrag and function are nullable and are passed through without checks.
    JsonParser.slider(modifier, value, valueRange, minValue, maxValue, interactionSource, sliderConfig, steps, paddingPx, colors, enabled, onDraw, onTrackDrag, function)
}
