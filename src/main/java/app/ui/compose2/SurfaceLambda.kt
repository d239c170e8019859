/*
 * Holds every argument of a SurfaceRenderer.render call and replays that call as a (Composer, Int)
 * lambda. The shape, colors and elevation are stored as given.
 */
package app.ui.compose2

import androidx.compose.runtime.Composer
import kotlin.Function2 as ComposeLambda2
import androidx.compose.ui.graphics.Shape
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class SurfaceLambda(
    val modifier: Modifier,
    val enabled: Boolean,
    val shape: Shape,
    val backgroundColor: Long,
    val contentColor: Long,
    val borderColor: Long,
    val elevation: Float,
    val flags: Int,
    val defaults: Int,
) : Lambda<Unit>(2), ComposeLambda2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // The incoming changed value is ignored. The stored flags are or'd with 1 and run through
        // updateChangedFlags, and defaults is passed unchanged.
        SurfaceRenderer.render(
            modifier,
            enabled,
            shape,
            backgroundColor,
            contentColor,
            borderColor,
            elevation,
            composer,
            updateChangedFlags(flags or 1),
            defaults,
        )
    }
}
