/*
 * Runs a composable content lambda with a content color provided. On invoke it first lets the
 * composer skip if nothing changed. Otherwise mode picks whether the material or material3
 * LocalContentColor is provided, and whether the content is passed directly or wrapped in a
 * ContentWrapperLambda through composableLambda under a fixed key. The color is held as a raw Long
 * and rebuilt as a Color via toULong.
 */
package app.ui.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import kotlin.Function2 as ComposeLambda2
import androidx.compose.material3.LocalContentColor
import androidx.compose.ui.graphics.Color as LongValue
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.composableLambda
import kotlin.jvm.internal.Lambda

class ColorProviderLambda(
    val color: Long,
    val content: ComposeLambda2<Composer?, Int, Unit>,
    val flags: Int,
    val mode: Int,
) : Lambda<Unit>(2), ComposeLambda2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // Nothing changed since the last composition: let the composer skip this group.
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as ComposerImpl
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                return
            }
        }
        // Mode 0 uses the material local with a wrapper built with 1. Mode 2 uses the material3
        // local with a wrapper built with 9. Both of these pass a fixed 56.
        when (mode) {
            0 -> CompositionLocalProvider(
                arrayOf(androidx.compose.material.LocalContentColor.provides(LongValue(color.toULong()))),
                composableLambda(composer, 1867794295, true, ContentWrapperLambda(content, flags, 1)),
                composer,
                56,
            )
            // The direct branches derive the change bits from flags. For example, flags 0x20000
            // shifted right by 12, masked with 0x70 and or'd with 8 gives 0x28. The fallback
            // branch shifts by 3 instead.
            1 -> CompositionLocalProvider(
                arrayOf(LocalContentColor.provides(LongValue(color.toULong()))),
                content,
                composer,
                flags shr 12 and 0x70 or 8,
            )
            2 -> CompositionLocalProvider(
                arrayOf(LocalContentColor.provides(LongValue(color.toULong()))),
                composableLambda(composer, -945978686, true, ContentWrapperLambda(content, flags, 9)),
                composer,
                56,
            )
            else -> CompositionLocalProvider(
                arrayOf(LocalContentColor.provides(LongValue(color.toULong()))),
                content,
                composer,
                flags shr 3 and 0x70 or 8,
            )
        }
    }
}
