/*
 * Either forwards a stored content lambda to ChangeBase.scopedContent or emits a layout node
 * around it, depending on variant. Variant 1 builds a column that fills the maximum width, variant
 * 2 builds a row, and variant 3 and every other value build a column with a bare Modifier. All
 * layout branches follow the same steps. They check whether to skip, create a measure policy and
 * open a reusable node, which is created when inserting and reused otherwise. They then set node
 * properties, run the modifier materializer and invoke content in its scope. Group starts and ends
 * must pair up in the same order on every pass, or the composer's slot table no longer matches.
 */
package app.ui.compose

import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.layout.materializerOf
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration

import change.ChangeBase
import androidx.compose.runtime.updateChangedFlags
import kotlin.Unit as UnitValue
import kotlin.Function2 as ComposeLambda2
import kotlin.Function3 as ComposeLambda3
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer as Composable
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Updater

class ContentLayout(
    val content: ComposeLambda3,
    val changed: Int,
    val variant: Int,
) : kotlin.jvm.internal.Lambda(2), ComposeLambda2 {

    /**
     * Every branch unboxes and forwards in the same way, so p2 must be a Number.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> invoke(p1 as Composable, (p2 as Number).toInt())
            1 -> invoke(p1 as Composable, (p2 as Number).toInt())
            2 -> invoke(p1 as Composable, (p2 as Number).toInt())
            3 -> invoke(p1 as Composable, (p2 as Number).toInt())
            else -> invoke(p1 as Composable, (p2 as Number).toInt())
        }
        return UnitValue
    }

    /**
     * i is the mask from whoever invokes this lambda and only drives the skip checks. changed,
     * read into flags, decides which bits content receives.
     */
    fun invoke(m: Composable, i: Int) {
        val columnScope = ColumnScopeInstance
        val horizontalAlignment = Alignment.Start
        val emptyModifier = Modifier
        val variant = variant
        val content = content
        val flags = changed
        when (variant) {
            // Variant 0 sets bit 0 of changed before updateChangedFlags and never checks i, so
            // this branch has no skip path.
            0 -> ChangeBase.scopedContent(content, m, updateChangedFlags(1 or flags))
            1 -> {
                // Skip when nothing changed and the composer allows skipping.
                if ((i and 0xb) == 2) {
                    val composer = m as ComposerImpl
                    if (composer.isSkipping()) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val m1 = emptyModifier.fillMaxWidth()
                // Moves bits 1–3 of flags into bits 10–12 and ORs in 6. For example, flags = 0x0e
                // gives i4 = 0x1c06.
                val i4 = flags shl 9 and 0x1c00 or 6
                val composer = m as ComposerImpl
                // Outer column group. The -1323940314 group opened below is nested inside it, and
                // both close after the node.
                composer.startReplaceableGroup(-483455358)
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, horizontalAlignment, m)
                composer.startReplaceableGroup(-1323940314)
                val keyHash = composer.compositeKeyHash
                val cur = composer.currentCompositionLocalMap()
                val factory = ComposeUiNode.Constructor
                val m3 = modifierMaterializerOf(m1)
                // i4 always has 6 in its low bits and nothing in bits 4–9. So (i4 shl 3 and 0x70)
                // is 0x30, which shl 9 moves outside 0x1c00. i5 is therefore 6, and the
                // materializer receives 0.
                val i5 = (i4 shl 3 and 0x70) shl 9 and 0x1c00 or 6
                // Node creation below needs the composer's applier to be an Applier; otherwise
                // invalidApplier is called.
                if (composer.applier !is Applier) {
                    invalidApplier()
                }
                // Opens the node group: a new node from ComposeUiNode.Constructor while inserting,
                // otherwise the existing node.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(m, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set(m, cur, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // SetCompositeKeyHash is applied only when inserting or when the hash remembered
                // last time differs. The new hash is stored back into that same slot.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                }
                // The materializer applies the filled-width modifier to the node through a
                // SkippableUpdater, after the policy and locals are set.
                m3.invoke(SkippableUpdater(m), m, i5 shr 3 and 0x70)
                // This group opens before content runs, and the four ends after it must leave every start
                // from 64 onward balanced. Adding a start here needs a matching end.
                composer.startReplaceableGroup(2058660585)
                // Content's mask is bits 10–12 of i4 moved to bits 4–6, ORed with 6. For example,
                // 0x1c06 gives 0x76.
                content.invoke(columnScope, m, i4 shr 6 and 0x70 or 6)
                // Ends run innermost first: the content group, the node, the -1323940314 group,
                // then the -483455358 group.
                composer.endReplaceableGroup(); composer.endNode(); composer.endReplaceableGroup(); composer.endReplaceableGroup()
                return
            }
            2 -> {
                if ((i and 0xb) == 2) {
                    val composer = m as ComposerImpl
                    if (composer.isSkipping()) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val horizontalArrangement = Arrangement.Start
                val verticalAlignment = Alignment.Top
                // Takes bits 16–18 of flags into bits 10–12 and ORs in 0x1b0. For example, flags =
                // 0x70000 gives i4 = 0x1db0, and content later receives 0x76.
                val i4 = flags shr 6 and 0x1c00 or 0x1b0
                val composer = m as ComposerImpl
                // Row branch: Arrangement.Start and Alignment.Top feed rowMeasurePolicy, and
                // content gets RowScopeInstance as its receiver.
                composer.startReplaceableGroup(693286680)
                val measurePolicy = rowMeasurePolicy(horizontalArrangement, verticalAlignment, m)
                composer.startReplaceableGroup(-1323940314)
                // Density, layout direction and view configuration are read from composition
                // locals here. Each is then written into the node separately instead of as one
                // local map.
                val density = composer.consume(LocalDensity)
                val layoutDirection = composer.consume(LocalLayoutDirection)
                val viewConfiguration = composer.consume(LocalViewConfiguration)
                val factory = ComposeUiNode.Constructor
                val m3 = materializerOf(emptyModifier)
                // 0x1b0 shl 3 has no bits inside 0x70, so i5 is 6 and the materializer receives 0.
                val i5 = (i4 shl 3 and 0x70) shl 9 and 0x1c00 or 6
                if (composer.applier !is Applier) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // Reusing stays off while the three Updater.set calls below run. It is turned back
                // on inside the run block, after the view configuration is set and before the
                // SkippableUpdater is built.
                composer.reusing = false
                Updater.set(m, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set(m, density, ComposeUiNode.SetDensity)
                Updater.set(m, layoutDirection, ComposeUiNode.SetLayoutDirection)
                // The run block is the first argument, so it finishes, including enableReusing,
                // before the materializer itself runs.
                m3.invoke(
                    run { Updater.set(m, viewConfiguration, ComposeUiNode.SetViewConfiguration); composer.enableReusing(); SkippableUpdater(m) },
                    m,
                    i5 shr 3 and 0x70
                )
                composer.startReplaceableGroup(2058660585)
                content.invoke(RowScopeInstance, m, i4 shr 6 and 0x70 or 6)
                composer.endReplaceableGroup(); composer.endNode(); composer.endReplaceableGroup(); composer.endReplaceableGroup()
                return
            }
            3 -> {
                if ((i and 0xb) == 2) {
                    val composer = m as ComposerImpl
                    if (composer.isSkipping()) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // Only bits 16–18 of flags survive, moved to bits 10–12, with no low bits added.
                // For example, flags = 0 gives content 6, and flags = 0x70000 gives 0x76.
                val i4 = flags shr 6 and 0x1c00
                val composer = m as ComposerImpl
                // Column built from a bare Modifier through materializerOf, unlike variant 1's
                // fillMaxWidth with modifierMaterializerOf.
                composer.startReplaceableGroup(-483455358)
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, horizontalAlignment, m)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(LocalDensity)
                val layoutDirection = composer.consume(LocalLayoutDirection)
                val viewConfiguration = composer.consume(LocalViewConfiguration)
                val factory = ComposeUiNode.Constructor
                val m3 = materializerOf(emptyModifier)
                // i4 has no bits in 1–6, so i5 comes out as 6 and the materializer receives 0.
                val i5 = (i4 shl 3 and 0x70) shl 9 and 0x1c00 or 6
                if (composer.applier !is Applier) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // Same reusing toggle as the row branch: off for the three sets, back on inside
                // the run block below.
                composer.reusing = false
                Updater.set(m, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set(m, density, ComposeUiNode.SetDensity)
                Updater.set(m, layoutDirection, ComposeUiNode.SetLayoutDirection)
                m3.invoke(
                    run { Updater.set(m, viewConfiguration, ComposeUiNode.SetViewConfiguration); composer.enableReusing(); SkippableUpdater(m) },
                    m,
                    i5 shr 3 and 0x70
                )
                composer.startReplaceableGroup(2058660585)
                content.invoke(columnScope, m, i4 shr 6 and 0x70 or 6)
                composer.endReplaceableGroup(); composer.endNode(); composer.endReplaceableGroup(); composer.endReplaceableGroup()
                return
            }
            else -> {
                if ((i and 0xb) == 2) {
                    val composer = m as ComposerImpl
                    if (composer.isSkipping()) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // Reached for any variant other than 0–3. It takes bits 25–27 of flags into bits
                // 10–12; for example, flags = 0x0e000000 gives 0x1c00, and content receives 0x76.
                val i5 = flags shr 15 and 0x1c00
                val composer = m as ComposerImpl
                composer.startReplaceableGroup(-483455358)
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, horizontalAlignment, m)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(LocalDensity)
                val layoutDirection = composer.consume(LocalLayoutDirection)
                val viewConfiguration = composer.consume(LocalViewConfiguration)
                val factory = ComposeUiNode.Constructor
                val m4 = materializerOf(emptyModifier)
                // As in variant 3, i6 is always 6 and the materializer receives 0.
                val i6 = (i5 shl 3 and 0x70) shl 9 and 0x1c00 or 6
                if (composer.applier !is Applier) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                composer.reusing = false
                Updater.set(m, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set(m, density, ComposeUiNode.SetDensity)
                Updater.set(m, layoutDirection, ComposeUiNode.SetLayoutDirection)
                m4.invoke(
                    run { Updater.set(m, viewConfiguration, ComposeUiNode.SetViewConfiguration); composer.enableReusing(); SkippableUpdater(m) },
                    m,
                    i6 shr 3 and 0x70
                )
                composer.startReplaceableGroup(2058660585)
                content.invoke(columnScope, m, i5 shr 6 and 0x70 or 6)
                // The same four ends as the other branches, each matching one start made above in
                // reverse order.
                composer.endReplaceableGroup(); composer.endNode(); composer.endReplaceableGroup(); composer.endReplaceableGroup()
                return
            }
        }
    }
}
