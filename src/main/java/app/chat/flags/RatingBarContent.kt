/*
 * Captures every argument of a rating bar call, plus two change bitmasks and a default bitmask, so
 * that the call can be replayed later as a function of a Composer and an Int. Invoking it forwards
 * the stored values in the same order to JsonParser.ratingBar, together with the composer passed
 * in.
 */
package app.chat.flags

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.animation3.RatingChangeListener
import app.animation3.RatingStyle
import app.json.JsonParser
import app.rating.RatingShape
import kotlin.jvm.internal.Lambda

internal class RatingBarContent(
    private val modifier: Modifier,
    private val rating: Float,
    private val painterEmpty: Painter?,
    private val painterFilled: Painter?,
    private val emptyBrush: androidx.compose.ui.graphics.Color?,
    private val filledBrush: androidx.compose.ui.graphics.Color?,
    private val itemSpacing: Float,
    private val ratingShape: RatingShape,
    private val ratingStyle: RatingStyle,
    private val starCount: Int,
    private val starSize: Float,
    private val ratingChangeListener: RatingChangeListener?,
    private val enabled: Boolean,
    private val onRatingChange: (Float) -> Unit,
    private val onRatingChangeFinished: ((Float) -> Unit)?,
    private val changedFlags: Int,
    private val changedFlags1: Int,
    private val defaultFlags: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composable: Composer, flags: Int) {
        // The Int argument is ignored, so the composer is the only value taken from the caller.
        // The first change mask gets its lowest bit set before updateChangedFlags. The second
        // change mask goes through updateChangedFlags unchanged, and the default mask is passed as
        // stored.
        JsonParser.ratingBar(
            modifier,
            rating,
            painterEmpty,
            painterFilled,
            emptyBrush,
            filledBrush,
            itemSpacing,
            ratingShape,
            ratingStyle,
            starCount,
            starSize,
            ratingChangeListener,
            enabled,
            onRatingChange,
            onRatingChangeFinished,
            composable,
            updateChangedFlags(changedFlags or 1),
            updateChangedFlags(changedFlags1),
            defaultFlags
        )
    }
}
