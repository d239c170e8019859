/*
 * Replays an Icon call as a (Composer, Int) lambda, with mode choosing the overload. 0 calls the
 * material Icon with a Painter, 1 calls the material3 Icon with a Painter, and any other value
 * calls the material3 Icon with an ImageVector.
 */
package app.ui.compose2

import androidx.compose.runtime.Composer
import kotlin.Function2 as ComposeLambda2
import androidx.compose.material3.Icon
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.painter.Painter as TextTarget
import androidx.compose.ui.graphics.vector.ImageVector as ViewCache
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class TextContentLambda(
    val target: Any?,
    val text: String,
    val modifier: Modifier,
    val color: Long,
    val flags: Int,
    val defaults: Int,
    val mode: Int,
) : Lambda<Unit>(2), ComposeLambda2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // target must have the type cast for the chosen mode, or invoke throws ClassCastException.
        // The changed value is ignored in favour of flags or'd with 1.
        when (mode) {
            0 -> androidx.compose.material.Icon(target as TextTarget, text, modifier, color, composer, updateChangedFlags(flags or 1), defaults)
            1 -> Icon(target as TextTarget, text, modifier, color, composer, updateChangedFlags(flags or 1), defaults)
            else -> Icon(target as ViewCache, text, modifier, color, composer, updateChangedFlags(flags or 1), defaults)
        }
    }
}
