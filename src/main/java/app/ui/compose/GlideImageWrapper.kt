/*
 * Packs one of seven composable calls into a function of (Composer, Int), along with four stored
 * values, a changed mask and a defaults mask. Three constructors fix variant to 2, 4 or 5, and the
 * general constructor accepts any value. Any variant outside 0–5, such as 6, runs a full image
 * composable. It resolves defaults and remembers a Glide RequestManager per Context. It also
 * remembers a request builder, a load state, a painter state and a listener per model, manager and
 * transform. It then lays out a Box whose modifier carries the request. That branch registers a
 * copy of itself, with variant 6, as its restart block, so recomposition re-enters it with
 * arguments already resolved.
 */
package app.ui.compose

import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.layout.modifierMaterializerOf
import android.content.Context
import android.graphics.drawable.Drawable

import androidx.compose.material3.Typography as gc_2
import androidx.compose.material3.DatePickerState as l4_2
import androidx.compose.material3.Shapes as m8_2
import androidx.compose.material3.DatePickerDefaults as n2_2
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.DatePickerFormatter as s2_2

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

import change.ChangeBase
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.FunctionBase
import kotlin.Unit as UnitValue
import kotlin.Function0 as ActionLambda
import kotlin.Function1 as ComposeLambda1
import kotlin.Function2 as ComposeLambda2
import kotlin.Function3 as ComposeLambda3
import com.bumptech.glide.integration.compose.glideNode
import com.bumptech.glide.integration.compose.StateTrackingListener as ImageListener
import com.bumptech.glide.integration.compose.GlideSubcompositionScopeImpl as ImageScope
import com.bumptech.glide.integration.compose.RequestState as ImageSize
import com.bumptech.glide.integration.compose.RequestState
import androidx.compose.ui.graphics.painter.Painter as ImagePainter
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.ui.layout.SubcomposeLayoutState as SubcomposeState
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer as Composable
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Composer
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Updater
import androidx.compose.ui.window.DialogProperties as DialogOptions
import androidx.compose.ui.window.PopupProperties as PopupOptions
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider as PositionProvider

class GlideImageWrapper : kotlin.jvm.internal.Lambda, ComposeLambda2 {
    /**
     * Picks the branch in invoke; what first through fourth hold depends on this value.
     */
    val variant: Int
    val first: Any?
    val third: Any?
    val fourth: Any?
    val second: Any?
    val changed: Int
    val defaults: Int

    /**
     * Variant 2 keeps the whole l4_2 state in third, so selectedDateMillis and displayMode are
     * read at each invoke. The s2_2 value goes to fourth and the modifier to second.
     */
    constructor(host: n2_2, state: l4_2, colors: s2_2, modifier: Modifier, changed: Int, defaults: Int) : super(2) {
        variant = 2
        first = host
        third = state
        fourth = colors
        second = modifier
        this.changed = changed
        this.defaults = defaults
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        changed: Int,
        defaults: Int,
        variant: Int,
    ) : super(2) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Variant 4 stores content in fourth and otherContent in third. invoke passes fourth before
     * third, so SubcomposeLayout gets them in this constructor's order.
     */
    constructor(
        state: SubcomposeState,
        modifier: Modifier,
        content: ComposeLambda2,
        otherContent: ComposeLambda2,
        changed: Int,
        defaults: Int,
    ) : super(2) {
        variant = 4
        first = state
        second = modifier
        fourth = content
        third = otherContent
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Variant 5 stores onDismiss in first and positionProvider in second. invoke swaps them back,
     * so Popup receives the provider first.
     */
    constructor(
        positionProvider: PositionProvider,
        onDismiss: ActionLambda<UnitValue>,
        options: PopupOptions,
        content: ComposeLambda2,
        changed: Int,
        defaults: Int,
    ) : super(2) {
        variant = 5
        second = positionProvider
        first = onDismiss
        third = options
        fourth = content
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Every variant unboxes the same way, so p2 must be a Number.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> invoke(p1 as Composable, (p2 as Number).toInt())
            1 -> invoke(p1 as Composable, (p2 as Number).toInt())
            2 -> invoke(p1 as Composable, (p2 as Number).toInt())
            3 -> invoke(p1 as Composable, (p2 as Number).toInt())
            4 -> invoke(p1 as Composable, (p2 as Number).toInt())
            5 -> invoke(p1 as Composable, (p2 as Number).toInt())
            else -> invoke(p1 as Composable, (p2 as Number).toInt())
        }
        return UnitValue
    }

    /**
     * Variants 0–5 forward the stored values with bit 0 set on changed. The else branch runs the
     * image composable inline and ignores i.
     */
    @Suppress("UNCHECKED_CAST")
    fun invoke(m: Composable, i: Int) {
        val first = first
        val variant = variant
        val changed = changed
        val fourth = fourth
        val third = third
        val second = second
        when (variant) {
            0 -> ChangeBase.clickableContent(first as ActionLambda<UnitValue>, second as Modifier, third as ChangeOptions, fourth as ComposeLambda2, m, updateChangedFlags(1 or changed), defaults)
            1 -> androidx.compose.material3.BasicAlertDialog(first as ActionLambda<UnitValue>, second as Modifier, third as DialogOptions, fourth as ComposeLambda2, m, updateChangedFlags(1 or changed), defaults)
            2 -> (first as n2_2).DatePickerHeadline((third as l4_2).selectedDateMillis, (third as l4_2).displayMode, fourth as s2_2, second as Modifier, m, updateChangedFlags(1 or changed), defaults)
            3 -> MaterialTheme(first as androidx.compose.material3.ColorScheme, second as m8_2, third as gc_2, fourth as ComposeLambda2, m, updateChangedFlags(1 or changed), defaults)
            4 -> androidx.compose.ui.layout.SubcomposeLayout(first as SubcomposeState, second as Modifier, fourth as ComposeLambda2, third as ComposeLambda2, m, updateChangedFlags(1 or changed), defaults)
            5 -> Popup(second as PositionProvider, first as ActionLambda<UnitValue>, third as PopupOptions, fourth as ComposeLambda2, m, updateChangedFlags(1 or changed), defaults)
            else -> {
                // These are vars because the defaults bits may replace them, and the replaced
                // values are what the restart block captures.
                var modifier: Modifier = second as Modifier
                var transform: ComposeLambda1 = third as ComposeLambda1
                val content = fourth as ComposeLambda3
                val changedFlags = updateChangedFlags(changed or 1)
                val defaultFlags = defaults
                val composer = m as ComposerImpl
                composer.startRestartGroup(289486858)
                // A defaults value of 2 replaces modifier with a bare Modifier, and a value of 4
                // replaces transform. For example, defaults = 6 replaces both.
                if ((defaultFlags and 2) != 0) {
                    modifier = Modifier
                }
                if ((defaultFlags and 4) != 0) {
                    // The default transform returns the builder unchanged.
                    transform = { it: RequestBuilder<Drawable> -> it }
                }
                // Remembers Glide.with(context). It is rebuilt only when LocalContext yields a
                // different Context or when the slot still holds Composer.Empty.
                composer.startReplaceableGroup(1096724416)
                val context: Context = composer.consume(androidx.compose.ui.platform.LocalContext)
                composer.startReplaceableGroup(1157296644)
                val contextChanged = composer.changed(context)
                var managerSlot = composer.rememberedValue()
                val empty = Composer.Empty
                if (contextChanged || managerSlot === empty) {
                    val manager: RequestManager = Glide.with(context)
                    managerSlot = manager
                    composer.updateRememberedValue(managerSlot)
                }
                // This end closes the 1157296644 group, and the next one closes the 1096724416
                // group.
                composer.end(false)
                val requestManager: RequestManager = managerSlot as RequestManager
                composer.end(false)

                // Request builder, remembered per model, manager and transform.
                composer.startReplaceableGroup(1618982084)
                // Boolean or does not short-circuit, so all three changed calls run on every pass.
                // The number of slots they read therefore stays the same each time.
                val builderChanged = composer.changed(first) or composer.changed(requestManager) or composer.changed(transform)
                var builderSlot = composer.rememberedValue()
                if (builderChanged || builderSlot === empty) {
                    // Loads the model in first as a Drawable request, then applies transform.
                    // transform's result must itself be a RequestBuilder<Drawable>, or the cast
                    // throws.
                    val loaded: RequestBuilder<Drawable> = requestManager.`as`(Drawable::class.java).load(first)
                    builderSlot = transform.invoke(loaded) as RequestBuilder<Drawable>
                    composer.updateRememberedValue(builderSlot)
                }
                composer.end(false)
                val requestBuilder = builderSlot as RequestBuilder<Drawable>

                // This group and the next two reuse key 1618982084 and the same three inputs. A
                // new model, manager or transform therefore rebuilds the builder, resets the load
                // state to Loading and the painter to null, and makes a new listener.
                composer.startReplaceableGroup(1618982084)
                val sizeChanged = composer.changed(first) or composer.changed(requestManager) or composer.changed(transform)
                var sizeSlot = composer.rememberedValue()
                val policy = structuralEqualityPolicy()
                if (sizeChanged || sizeSlot === empty) {
                    // With structuralEqualityPolicy, writing a value equal to the current one is
                    // not treated as a change.
                    sizeSlot = androidx.compose.runtime.mutableStateOf(RequestState.Loading, policy)
                    composer.updateRememberedValue(sizeSlot)
                }
                composer.end(false)
                val sizeState = sizeSlot as MutableState<ImageSize>

                composer.startReplaceableGroup(1618982084)
                val painterChanged = composer.changed(first) or composer.changed(requestManager) or composer.changed(transform)
                var painterSlot = composer.rememberedValue()
                if (painterChanged || painterSlot === empty) {
                    painterSlot = androidx.compose.runtime.mutableStateOf(null, policy)
                    composer.updateRememberedValue(painterSlot)
                }
                composer.end(false)
                val painterState = painterSlot as MutableState<ImagePainter?>

                composer.startReplaceableGroup(1618982084)
                val listenerChanged = composer.changed(first) or composer.changed(requestManager) or composer.changed(transform)
                var listenerSlot = composer.rememberedValue()
                if (listenerChanged || listenerSlot === empty) {
                    // The listener gets the two state objects remembered just above, and is
                    // rebuilt along with them because all share the same keys.
                    listenerSlot = ImageListener(sizeState, painterState)
                    composer.updateRememberedValue(listenerSlot)
                }
                composer.end(false)
                val listener = listenerSlot as ImageListener
                // Reading .value during composition subscribes this restart scope to both states.
                // A change in either recomposes the branch, and content receives a new scope.
                val scope = ImageScope(painterState.value, sizeState.value)
                // The request is attached to the resolved modifier through glideNode with the
                // listener and draw = false. The Box below is laid out with that modifier.
                val imageModifier = modifier.glideNode(requestBuilder, requestListener = listener, draw = false)

                // Box layout node holding the image content.
                composer.startReplaceableGroup(733328855)
                // Box policy with TopStart alignment and propagateMinConstraints set to false.
                val measurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val keyHash = composer.compositeKeyHash
                val cur = composer.currentCompositionLocalMap()
                val factory = ComposeUiNode.Constructor
                val skippable = modifierMaterializerOf(imageModifier)
                if (composer.applier !is Applier) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set(composer, cur, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // As for any layout node here, the key hash is applied only when inserting or when
                // the remembered hash has changed.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                }
                // The materializer receives 0 as its mask, and the 2058660585 group then wraps the
                // content call.
                skippable.invoke(SkippableUpdater(composer), composer, 0); composer.startReplaceableGroup(2058660585)
                // Content's mask moves bits 10–12 of changedFlags into bits 4–6 and ORs in 8. For
                // example, 0x1c00 gives 0x78, and 0 gives 8.
                content.invoke(scope, composer, changedFlags shr 6 and 0x70 or 8)
                // These four ends close, in order, the content group, the node (end(true)), the
                // -1323940314 group and the 733328855 group.
                composer.end(false)
                composer.end(true)
                composer.end(false)
                composer.end(false)
                // endRestartGroup returns null when this scope needs no restart; otherwise the
                // block below is stored for recomposition.
                val restartScope = composer.endRestartGroup()
                if (restartScope != null) {
                    // The copy keeps the resolved modifier and transform, the already updated
                    // changedFlags and the original defaultFlags. Defaults therefore resolve the
                    // same way when it re-enters with variant 6.
                    restartScope.block = GlideImageWrapper(first, modifier, transform, content, changedFlags, defaultFlags, 6)
                }
                return
            }
        }
    }
}
