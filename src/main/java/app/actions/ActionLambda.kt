/*
 * Runs one of many unrelated zero-argument actions, chosen by caseIndex, over two untyped values:
 * captured and receiver. Every body casts those values to the types its case expects. A wrong
 * pairing of index and arguments fails with a ClassCastException only when invoke runs. invoke
 * handles cases 1, 2, 3, 4, 7 and 20 inline. It hands 6 and 8 to invokeReturningBoolean and the
 * listed Unit cases to invokeReturningUnit, which then yield kotlin.Unit. Every other index goes
 * to creationExtras. An instance keeps no mutable state of its own, so every effect lands on
 * captured, on receiver or on the objects they reach.
 */
package app.actions

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.compose.material3.SliderState as a9_2
import androidx.compose.foundation.text.selection.getHorizontalPosition
import androidx.compose.material3.SheetState as r8_2
import androidx.compose.material3.SheetValue as s8_2
import androidx.compose.material3.sa_2
import androidx.compose.material3.y5
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.node.currentValueOf
import app.article.ArticleDetailFragment
import app.chatui.LauncherHolder
import app.chatui.LauncherManager
import app.chatui.LauncherTouchListener
import app.events.EventReporter
import app.events.EventType
import com.zoho.livechat.android.utils.LiveChatUtil
import java.io.File
import androidx.compose.runtime.MutableIntState as d3_2
import androidx.compose.runtime.State as q3_2

/**
 * caseIndex, captured and receiver are fixed at construction, and the same instance repeats the
 * same action on every call; the Lambda arity of 0 matches Function0.
 */
class ActionLambda(
    val caseIndex: Int,
    val captured: Any?,
    val receiver: Any?,
) : kotlin.jvm.internal.Lambda<Any?>(0), kotlin.jvm.functions.Function0<Any?> {

    /**
     * Builds a case 14 instance: the LayoutNode becomes the receiver and the ObjectRef becomes
     * captured. Unless the first semantics node found clears descendant semantics, the ref must
     * already hold a SemanticsConfiguration, because case 14 casts its element to that type before
     * applying semantics.
     */
    constructor(thisArg: androidx.compose.ui.node.LayoutNode, thisProp: kotlin.jvm.internal.Ref.ObjectRef<Any?>) : this(
        14,
        captured = thisProp,
        receiver = thisArg
    )

    /**
     * Case 26 tries the captured result, then the receiver value's defaults, then CreationExtras.Empty. The
     * other cases have no final fallback and require a ComponentActivity receiver.
     */
    fun creationExtras(): CreationExtras = when (caseIndex) {
        // A null captured function, or one that returns null, moves on to the receiver fallbacks;
        // reading the Lazy's value here forces its initialization, and a value without default
        // ViewModel support ends at CreationExtras.Empty.
        26 -> {
            (captured as kotlin.jvm.functions.Function0<*>?)?.invoke() as CreationExtras?
                ?: ((receiver as kotlin.Lazy<*>).value as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }

        else -> {
            (captured as kotlin.jvm.functions.Function0<*>?)?.invoke() as CreationExtras?
                ?: (receiver as ComponentActivity).defaultViewModelCreationExtras
        }
    }

    /**
     * Both branches return true; invoke sends only 6 and 8 here, so apart from index 6 the else
     * branch serves 8.
     */
    fun invokeReturningBoolean(): Boolean = when (caseIndex) {
        6 -> {
            // Reads the callback each time, so it passes the ImeOptions' current imeAction to
            // whatever handler the text field state holds at the moment of the call.
            val continuationHandler = (captured as androidx.compose.foundation.text.LegacyTextFieldState).onImeActionPerformed
            val result = (receiver as androidx.compose.ui.text.input.ImeOptions).imeAction
            continuationHandler.invoke(result)
            true
        }

        else -> {
            // The captured sheet state is asked whether a move to PartiallyExpanded is allowed,
            // and a coroutine is launched on the receiver scope only when that check returns
            // exactly true.
            val bottomSheetState = captured as r8_2
            if (bottomSheetState.anchoredDraggableState.confirmValueChange.invoke(s8_2.PartiallyExpanded) == true) {
                (receiver as CoroutineScope).launch(
                    block = y5(bottomSheetState, null)
                )
            }
            // The result is true whether or not the change was confirmed and a coroutine was
            // launched.
            true
        }
    }

    /**
     * Cases 6 and 8 return a Boolean, and the listed unit cases return kotlin.Unit. Every other case,
     * including 13 and 26, falls through to creationExtras.
     */
    override fun invoke(): Any? = when (caseIndex) {
        // Builds a list item provider from the current interval content and a key-to-index map
        // limited to the nearest range of the list's scroll position.
        1 -> {
            val itemProviderState = captured as q3_2<*>
            val lazyState = receiver as androidx.compose.foundation.lazy.LazyListState

            // Reading the State value here ties each new provider to the content as it is at the
            // time of the call.
            val content = itemProviderState.value as androidx.compose.foundation.lazy.LazyListIntervalContent
            val keyIndexMap = androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap(
                lazyState.scrollPosition.nearestRangeState.value as IntRange,
                content,
            )
            androidx.compose.foundation.lazy.LazyListItemProviderImpl(
                lazyState,
                content,
                keyIndexMap,
            )
        }

        // Same construction as case 1, but for a pager: PagerState supplies the scroll range and
        // PagerLayoutIntervalContent supplies the content.
        3 -> {
            val itemProviderState = captured as q3_2<*>
            val lazyState = receiver as androidx.compose.foundation.pager.PagerState

            val content = itemProviderState.value as androidx.compose.foundation.pager.PagerLayoutIntervalContent
            val keyIndexMap = androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap(
                lazyState.scrollPosition.nearestRangeState.value as IntRange,
                content,
            )
            androidx.compose.foundation.pager.PagerLazyLayoutItemProvider(
                lazyState,
                content,
                keyIndexMap,
            )
        }

        2 -> {
            // The captured function is invoked on every call, so the item count always comes from
            // the provider current at that moment.
            val itemProvider = (captured as kotlin.jvm.functions.Function0<*>).invoke() as androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider

            val semanticState = receiver as androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState
            // When a() holds, the value is one past the provider's itemCount; otherwise it is e().
            if (semanticState.a()) itemProvider.itemCount + 1f else semanticState.e()
        }

        20 -> {
            val context = captured as Context
            val name = (receiver as p4.b_2).a

            // For a name "settings" the result is the path datastore/settings.preferences_pb under
            // the application context's files directory; only a File object is built, and nothing
            // is created on disk.
            val fileName = "$name.preferences_pb"
            File(
                context.applicationContext.filesDir,
                "datastore/$fileName",
            )
        }

        // A non-null captured rectangle wins. Otherwise coordinates of size 200 by 50 give Rect(0,
        // 0, 200, 50) at the origin, and a null from s0() makes the whole result null.
        4 -> {
            val rect = captured as androidx.compose.ui.geometry.Rect?
            rect ?: (receiver as i0.g_2).s0()?.let { coordinates ->
                androidx.compose.ui.geometry.Rect(androidx.compose.ui.geometry.Offset.Zero, coordinates.size.toSize())
            }
        }

        // The Boolean result is returned boxed as Any?.
        6, 8 -> invokeReturningBoolean()

        // Computes where the text field magnifier is drawn; the result is Offset.Unspecified
        // whenever a needed piece of state or layout is missing.
        7 -> {
            val manager = captured as androidx.compose.foundation.text.selection.TextFieldSelectionManager
            val magnifierSize = ((receiver as androidx.compose.runtime.MutableState<*>).value as androidx.compose.ui.unit.IntSize).a

            // Position next to the dragged handle, or unspecified when the drag is too far from the line.
            val position = run position@{
                if (manager.value.annotatedString.text.length == 0) return@position androidx.compose.ui.geometry.Offset.Unspecified

                // A null dragging handle is treated like an unmapped one: both give -1 and end in
                // Unspecified.
                val handle = manager.draggingHandle as androidx.compose.foundation.text.Handle?
                val mapping = if (handle == null) -1 else n0.c0_2.`$SwitchMap$l0$t0_2`[handle.ordinal]
                if (mapping == -1) return@position androidx.compose.ui.geometry.Offset.Unspecified

                // Mapping 1 or 2 takes the upper 32 bits of manager.value.b and mapping 3 the
                // lower 32 bits; for 0x0000000500000009 that is 5 or 9.
                val selectionOffset = when (mapping) {
                    1, 2 -> manager.value.b shr 32
                    3 -> manager.value.b and 0xffffffffL
                    else -> throw NoWhenBranchMatchedException()
                }.toInt()
                // The selection offset refers to the original text and is converted into the
                // transformed text that the layout measured.
                var offset = manager.offsetMapping.originalToTransformed(selectionOffset)

                val layoutResult = manager.state?.layoutResult?.value ?: return@position androidx.compose.ui.geometry.Offset.Unspecified
                val text = manager.state?.textDelegate?.text ?: return@position androidx.compose.ui.geometry.Offset.Unspecified

                // Clamps the offset to a valid character index: with text length 4, an offset of 7
                // becomes 3 and -2 becomes 0. An empty delegate text makes the range 0..-1, which
                // throws.
                val range = IntRange(0, text.length - 1)
                if ((range as Any) is ClosedFloatingPointRange<*>) {
                    offset = (offset.coerceIn((range as Any) as ClosedFloatingPointRange<Int>) as Number).toInt()
                } else {
                    if (range.isEmpty()) {
                        throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
                    }
                    if (offset < 0) {
                        offset = 0
                    } else if (offset > range.last) {
                        offset = range.last
                    }
                }

                // Only the y of this value is used later, as the vertical part of the final
                // position.
                val center = layoutResult.getBoundingBox(offset).a()

                // These later null checks stop at the first missing piece: no state, no
                // coordinates, no inner text field coordinates or no current drag position.
                val state = manager.state ?: return@position androidx.compose.ui.geometry.Offset.Unspecified
                val stateCoordinates = state.layoutCoordinates ?: return@position androidx.compose.ui.geometry.Offset.Unspecified
                val layoutCoordinates = state.layoutResult?.innerTextFieldCoordinates ?: return@position androidx.compose.ui.geometry.Offset.Unspecified
                val dragPosition = manager.currentDragPosition as androidx.compose.ui.geometry.Offset? ?: return@position androidx.compose.ui.geometry.Offset.Unspecified

                val dragX = androidx.compose.ui.geometry.Offset(layoutCoordinates.b(stateCoordinates, dragPosition.a)).x
                // Finds the line that holds the clamped offset and that line's start and end
                // offsets; the end is requested with visible end set to true.
                val line = layoutResult.getLineForOffset(offset)
                val lineStart = layoutResult.getLineStart(line)
                val lineEnd = layoutResult.getLineEnd(line, true)
                // reversed is true when the upper 32 bits of manager.value.b exceed the lower 32
                // bits, and it is passed to both getHorizontalPosition calls.
                val reversed = (manager.value.b shr 32).toInt() > (manager.value.b and 0xffffffffL).toInt()
                val startX = layoutResult.getHorizontalPosition(lineStart, true, reversed)
                val endX = layoutResult.getHorizontalPosition(lineEnd, false, reversed)
                // min and max are used because startX can exceed endX; for startX 120, endX 20 and
                // dragX 150 the clamped x is 120.
                val clampedX = dragX.coerceIn(Math.min(startX, endX), Math.max(startX, endX))

                // If the upper 32 bits of magnifierSize are 200, a drag more than 100 px beyond
                // the line's horizontal extent hides the magnifier.
                if (Math.abs(dragX - clampedX) > (magnifierSize shr 32).toInt() / 2) {
                    return@position androidx.compose.ui.geometry.Offset.Unspecified
                }
                // The result combines the clamped x with the y from the bounding box;
                // stateCoordinates.b receives the inner coordinates and that point.
                stateCoordinates.b(layoutCoordinates, androidx.compose.ui.geometry.Offset(clampedX, androidx.compose.ui.geometry.Offset(center).y))
            }
            // The position value is wrapped into an Offset, so this case returns an Offset object.
            androidx.compose.ui.geometry.Offset(position)
        }

        0, 5, 9, 10, 11, 12, 14, 15, 16, 17, 18, 19, 21, 22, 23, 24, 25, 27, 28 -> {
            invokeReturningUnit()
            kotlin.Unit
        }

        else -> creationExtras()
    }

    /**
     * Of the indices that invoke sends here, only 28 falls to the else branch.
     */
    fun invokeReturningUnit() {
        when (caseIndex) {
            // Reads LocalPinnableContainer through the modifier node when the call runs and stores
            // it in the ref for the caller.
            0 -> {
                (captured as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = (receiver as androidx.compose.ui.node.CompositionLocalConsumerModifierNode).currentValueOf(androidx.compose.ui.layout.LocalPinnableContainer)
            }

            // When both selection and composition already match, the state is not written, so equal values cause no
            // state change.
            5 -> {
                val newValue = captured as androidx.compose.ui.text.input.TextFieldValue
                val state = receiver as androidx.compose.runtime.MutableState<Any?>
                // Text is not compared, so a new value that differs only in text, with equal
                // selection and composition, is also dropped.
                if (newValue.selection == (state.value as androidx.compose.ui.text.input.TextFieldValue).selection &&
                    newValue.composition == (state.value as androidx.compose.ui.text.input.TextFieldValue).composition
                ) {
                    return
                }
                state.value = newValue
            }

            9 -> {
                // The receiver runs only while isDragging is false. A null receiver is skipped.
                if (!((captured as a9_2).isDragging as Boolean)) {
                    (receiver as kotlin.jvm.functions.Function0<*>?)?.invoke()
                }
            }

            10 -> {
                sa_2.a(captured as sa_2, receiver)
            }

            // Runs the cache draw node's block with the given CacheDrawScope as its receiver.
            11 -> {
                (captured as androidx.compose.ui.draw.CacheDrawModifierNodeImpl).block.invoke(receiver as androidx.compose.ui.draw.CacheDrawScope)
            }

            // Stores the focus target's current focus properties in the ref so the caller can read
            // them after the call.
            12 -> {
                (captured as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = (receiver as androidx.compose.ui.focus.FocusTargetNode).fetchFocusProperties()
            }

            // Fills newProp.element with the combined semantics configuration of every semantics
            // node attached to this layout node.
            14 -> {
                val thisArg = receiver as androidx.compose.ui.node.LayoutNode
                val newProp = captured as kotlin.jvm.internal.Ref.ObjectRef<Any?>

                val nodes = thisArg.nodes
                // Walk the node chain, including delegated nodes, and collect the semantics configuration.
                if ((nodes.head.aggregateChildKindSet and 8) != 0) {
                    // The walk starts at the tail and moves through parent links toward the head.
                    var node: androidx.compose.ui.Modifier.Node? = nodes.tail
                    while (node != null) {
                        if ((node.kindSet and 8) != 0) {
                            var current: androidx.compose.ui.Modifier.Node? = node
                            var stack: androidx.compose.runtime.collection.MutableVector<androidx.compose.ui.Modifier.Node>? = null
                            while (current != null) {
                                if (current is androidx.compose.ui.node.SemanticsModifierNode) {
                                    // shouldClearDescendantSemantics starts a fresh configuration and replaces whatever
                                    // earlier nodes built.
                                    if (current.shouldClearDescendantSemantics) {
                                        val configuration = androidx.compose.ui.semantics.SemanticsConfiguration()
                                        newProp.element = configuration
                                        configuration.isClearingSemantics = true
                                    }

                                    if (current.shouldMergeDescendantSemantics) {
                                        (newProp.element as androidx.compose.ui.semantics.SemanticsConfiguration).isMergingSemanticsOfDescendants = true
                                    }

                                    with(current) { (newProp.element as androidx.compose.ui.semantics.SemanticsConfiguration).applySemantics() }
                                } else if ((current.kindSet and 8) != 0 && current is androidx.compose.ui.node.DelegatingNode) {
                                    // The first delegate with bit 8 replaces current directly.
                                    // Each further one spills current and itself onto the stack:
                                    // three matching delegates leave d1, d2 and d3 on the stack,
                                    // with current null.
                                    var delegate: androidx.compose.ui.Modifier.Node? = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 8) != 0) {
                                            if (++count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = androidx.compose.runtime.collection.MutableVector()
                                                    // The stack is created lazily with a backing array
                                                    // of 16 and size 0, just before its first push.
                                                    stack.content = arrayOfNulls<androidx.compose.ui.Modifier.Node>(16)
                                                    stack.size = 0
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // Exactly one matching delegate continues the loop on that
                                    // delegate without touching the stack.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = a2.h_2.f(stack)
                            }
                        }
                        node = node.parent
                    }
                }
            }

            15 -> {
                val delegate = captured as androidx.compose.ui.node.LayoutNodeLayoutDelegate.LookaheadPassDelegate
                // Each child's previous placeOrder is saved in previousPlaceOrder and placeOrder is reset to Int.MAX_VALUE before the
                // pass. A child still at Int.MAX_VALUE afterwards was not placed in this pass and
                // gets markSubtreeAsNotPlaced(). Both loops must stay on either side of the placeChildren() call.
                val layoutDelegate = delegate.U
                // The lookahead placement counter restarts at 0 for this pass.
                layoutDelegate.nextChildLookaheadPlaceOrder = 0
                val children = layoutDelegate.layoutNode._children
                val childCount = children.size
                if (childCount > 0) {
                    val content = children.content
                    var index = 0
                    do {
                        // The !! means every child must have a lookahead pass delegate, or a
                        // NullPointerException is thrown.
                        val child = (content[index] as androidx.compose.ui.node.LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                        child.previousPlaceOrder = child.placeOrder
                        child.placeOrder = Int.MAX_VALUE
                        if (child.I == 2) {
                            child.I = 3
                        }
                    } while (++index < childCount)
                }
                delegate.forEachChildAlignmentLinesOwner(
                    a2.g_2.C
                )

                (receiver as androidx.compose.ui.node.LookaheadDelegate).measureResult.placeChildren()

                val placedChildren = delegate.U.layoutNode._children
                val placedCount = placedChildren.size
                if (placedCount > 0) {
                    val content = placedChildren.content
                    var index = 0
                    do {
                        val child = (content[index] as androidx.compose.ui.node.LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                        val previousIndex = child.previousPlaceOrder
                        val placeIndex = child.placeOrder
                        // A child that was already at Int.MAX_VALUE before the pass is not marked
                        // again. Previous order 2 now at Int.MAX_VALUE is marked; Int.MAX_VALUE
                        // both times is skipped.
                        if (previousIndex != placeIndex && placeIndex == Int.MAX_VALUE) {
                            child.markSubtreeAsNotPlaced()
                        }
                    } while (++index < placedCount)
                }
                delegate.forEachChildAlignmentLinesOwner(
                    a2.g_2.D
                )
            }

            16 -> {
                val thisArg = receiver as androidx.compose.ui.node.LayoutNode

                val delegate = captured as androidx.compose.ui.node.LayoutNodeLayoutDelegate.MeasurePassDelegate
                // This mirrors case 15. Any child whose saved index differs from placeOrder also triggers
                // onZSortedChildrenInvalidated() and invalidateLayer() on the root.
                val layoutDelegate = delegate.X
                // The measure-pass placement counter restarts at 0, as in the lookahead case.
                layoutDelegate.nextChildPlaceOrder = 0
                val children = layoutDelegate.layoutNode._children
                val childCount = children.size
                if (childCount > 0) {
                    val content = children.content
                    var index = 0
                    do {
                        val child = (content[index] as androidx.compose.ui.node.LayoutNode).layoutDelegate.measurePassDelegate
                        child.previousPlaceOrder = child.placeOrder
                        child.placeOrder = Int.MAX_VALUE
                        // As in case 15, a child whose K equals 2 is set to 3 before placement.
                        if (child.K == 2) {
                            child.K = 3
                        }
                    } while (++index < childCount)
                }
                delegate.forEachChildAlignmentLinesOwner(
                    a2.g_2.F
                )

                // The children are placed through the receiver node's inner coordinator.
                thisArg.nodes.innerCoordinator.measureResult.placeChildren()

                val root = delegate.X.layoutNode
                val rootChildren = root._children
                val rootChildCount = rootChildren.size
                if (rootChildCount > 0) {
                    val content = rootChildren.content
                    var index = 0
                    do {
                        val node = content[index] as androidx.compose.ui.node.LayoutNode
                        // Compares the measure delegate's saved order with the node's placeOrder.
                        // Going from 0 to 1 invalidates the root only, while going to
                        // Int.MAX_VALUE also marks the subtree; every changed child repeats the
                        // invalidation.
                        if (node.layoutDelegate.measurePassDelegate.previousPlaceOrder != node.placeOrder) {
                            root.onZSortedChildrenInvalidated()
                            root.invalidateLayer()

                            if (node.placeOrder == Int.MAX_VALUE) {
                                node.layoutDelegate.measurePassDelegate.markSubtreeAsNotPlaced()
                            }
                        }
                    } while (++index < rootChildCount)
                }

                delegate.forEachChildAlignmentLinesOwner(
                    a2.g_2.G
                )
            }

            17 -> {
                val drawScope = captured as androidx.compose.ui.node.NodeCoordinator
                // Draws the coordinator's draw modifiers onto the receiver canvas.
                drawScope.drawContainedDrawModifiers(receiver as androidx.compose.ui.graphics.Canvas)
            }

            18 -> {
                val state = captured as d3_2
                // Advances the index cyclically: with a size of 3 it goes 0, 1, 2, 0. An empty
                // array makes the modulus zero and throws ArithmeticException.
                state.intValue = (state.intValue + 1) % (receiver as Array<*>).size
            }

            19 -> {
                // Flips the Boolean state and marks the inline constraint set as dirty, so the
                // toggle and the dirty flag always happen together.
                val expanded = captured as androidx.compose.runtime.MutableState<Any?>
                expanded.value = !(expanded.value as Boolean)
                (receiver as androidx.constraintlayout.compose.ConstraintSetForInlineDsl).knownDirty = true
            }

            // Pops the dialog navigator back to the given entry without saving its state.
            21 -> {
                (captured as androidx.navigation.compose.DialogNavigator).popBackStack(receiver as androidx.navigation.NavBackStackEntry, false)
            }

            22 -> {
                val node = captured as com.bumptech.glide.integration.compose.GlideNode
                val requestBuilder = node.requestBuilder
                // An unset requestBuilder throws an UninitializedPropertyAccessException before
                // any comparison is made.
                if (requestBuilder == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("requestBuilder")
                    throw NullPointerException()
                }
                val newRequestBuilder = receiver as com.bumptech.glide.RequestBuilder<*>
                // Work is only launched for the builder the node currently holds. It runs on the
                // node's scope with the main dispatcher added, and the result is kept in currentJob.
                if (requestBuilder == newRequestBuilder) {
                    // Throws an IllegalArgumentException if a job is already stored, so a node
                    // never holds two launched jobs at once.
                    com.bumptech.glide.util.Preconditions.checkArgument(node.currentJob == null, "")
                    val scope = node.coroutineScope
                    val mainDispatcher = kotlinx.coroutines.Dispatchers.Main.immediate
                    val context = scope.coroutineContext + mainDispatcher
                    node.currentJob = CoroutineScope(context).launch(
                        block = d7.r_2(node, newRequestBuilder, null)
                    )
                }
            }

            // Clears the flow target from the captured RequestManager.
            23 -> {
                (captured as com.bumptech.glide.RequestManager).clear(receiver as com.bumptech.glide.integration.ktx.FlowTarget<*>)
            }

            // A null callback is skipped; otherwise it receives the animatable's current value.
            24 -> {
                (captured as kotlin.jvm.functions.Function1<Any?, *>?)?.invoke((receiver as androidx.compose.animation.core.Animatable<*, *>).value)
            }

            // Copies the listener's current x and y into the holder's layout params, then pushes
            // them to the launcher view. A null layoutParams throws a NullPointerException.
            25 -> {
                val touchView = captured as LauncherHolder
                val touchListener = receiver as LauncherTouchListener
                touchView.layoutParams!!.y = touchListener.currentY
                touchView.layoutParams!!.x = touchListener.currentX
                LauncherManager.updateLayout(touchView.launcherView, touchView.layoutParams)
            }

            27 -> {
                // The keyboard is hidden through the edit text before the dialog is dismissed.
                LiveChatUtil.hideKeyboard(captured as EditText)
                (receiver as androidx.appcompat.app.AppCompatDialog).dismiss()
            }

            else -> {
                // Only report the opening on first creation, not on restore.
                if (captured as Bundle? == null) {
                    // captured is the saved state Bundle, and the article id comes from the
                    // receiver fragment.
                    EventReporter.report(EventType.Opened, (receiver as ArticleDetailFragment).articleId)
                }
            }
        }
    }
}
