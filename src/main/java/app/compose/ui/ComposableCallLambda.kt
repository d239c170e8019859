/*
 * Holds the full argument list of one LazyGrid call and, when invoked as a two-argument function
 * with a composer, calls LazyGrid again with those same arguments. Only the two changed masks are
 * recomputed on each call, while the default mask is passed on unchanged.
 */
package app.compose.ui

import androidx.compose.foundation.gestures.FlingBehavior as y0_2
import kotlin.Function1 as c_2
import androidx.compose.foundation.layout.Arrangement.Horizontal as g_2
import androidx.compose.foundation.layout.PaddingValues as h1_2
import androidx.compose.foundation.layout.Arrangement.Vertical as i_2
import androidx.compose.foundation.lazy.grid.LazyGridState as ContentState
import androidx.compose.ui.Modifier as p_2
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.lazy.grid.LazyGrid
import androidx.compose.runtime.Composer as m_2

/**
 * Captures every argument of one LazyGrid call so it can be replayed with a new composer.
 */
class ComposableCallLambda(
    @JvmField val modifier: p_2,
    @JvmField val state: ContentState,
    @JvmField val content: Function2<Any?, Any?, Any?>,
    @JvmField val colors: h1_2,
    @JvmField val enabled: Boolean,
    @JvmField val visible: Boolean,
    @JvmField val shape: y0_2,
    @JvmField val selected: Boolean,
    @JvmField val interactionSource: i_2,
    @JvmField val border: g_2,
    @JvmField val onClick: c_2,
    @JvmField val changedBits: Int,
    @JvmField val otherChangedBits: Int,
    @JvmField val defaultBits: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    // Re-invokes the composable with the captured arguments and the changed flags updated
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The first argument must be a Composer, since any other value throws ClassCastException
        // here.
        val composer = p1 as m_2
        // The second argument must be a Number, or this cast throws.
        val int = p2 as Number
        int.toInt()
        // Sets the lowest bit of the captured mask, so 6 becomes 7 and 7 stays 7.
        val forcedChangedBits = changedBits or 1
        LazyGrid(modifier, state, content, colors, enabled, visible, shape, selected,
            interactionSource, border, onClick, composer,
            updateChangedFlags(forcedChangedBits),
            updateChangedFlags(otherChangedBits),
            defaultBits)
        // Returns Unit so the call fits the Any? result type of Function2.
        return Unit
    }
}
