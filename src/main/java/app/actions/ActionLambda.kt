package app.actions

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.compose.material3.a9_2
import androidx.compose.foundation.text.selection.getHorizontalPosition
import androidx.compose.material3.SheetState as r8_2
import androidx.compose.material3.SheetValue as s8_2
import androidx.compose.material3.sa_2
import androidx.compose.material3.y5
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.unit.toSize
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
 * Each caseIndex reads captured and receiver as different types. Pairing a case with values of
 * other types fails with ClassCastException.
 */
class ActionLambda(
    val caseIndex: Int,
    val captured: Any?,
    val receiver: Any?,
) : kotlin.jvm.internal.Lambda<Any?>(0), kotlin.jvm.functions.Function0<Any?> {

    /**
     * This fixes caseIndex 14, the semantics walk.
     */
    constructor(thisArg: androidx.compose.ui.node.LayoutNode, thisProp: kotlin.jvm.internal.Ref.ObjectRef<Any?>) : this(
        14,
        captured = thisProp,
        receiver = thisArg
    )

    /**
     * Case 26 tries the captured result, then the receiver value's defaults, then b5.a_2.b. The
     * other cases have no final fallback and require a ComponentActivity receiver.
     */
    fun creationExtras(): CreationExtras = when (caseIndex) {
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

    fun invokeReturningBoolean(): Boolean = when (caseIndex) {
        6 -> {
            val continuationHandler = (captured as l0.m2_2).s
            val result = (receiver as m2.m_2).e
            continuationHandler.invoke(m2.l_2(result))
            true
        }

        else -> {
            val bottomSheetState = captured as r8_2
            // The launch only happens when the state's check accepts PartiallyExpanded. Either way
            // the result is true.
            if (bottomSheetState.c.b.invoke(s8_2.PartiallyExpanded) == true) {
                (receiver as CoroutineScope).launch(
                    block = y5(bottomSheetState, null)
                )
            }
            true
        }
    }

    /**
     * Cases 6 and 8 return a Boolean, and the listed unit cases return kotlin.Unit. Every other case,
     * including 13 and 26, falls through to creationExtras.
     */
    override fun invoke(): Any? = when (caseIndex) {
        1 -> {
            val itemProviderState = captured as q3_2<*>
            val lazyState = receiver as androidx.compose.foundation.lazy.LazyListState

            val content = itemProviderState.value as androidx.compose.foundation.lazy.LazyListIntervalContent
            val keyIndexMap = androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap(
                lazyState.a.f.value as IntRange,
                content,
            )
            androidx.compose.foundation.lazy.LazyListItemProviderImpl(
                lazyState,
                content,
                keyIndexMap,
            )
        }

        3 -> {
            val itemProviderState = captured as q3_2<*>
            val lazyState = receiver as androidx.compose.foundation.pager.PagerState

            val content = itemProviderState.value as androidx.compose.foundation.pager.PagerLayoutIntervalContent
            val keyIndexMap = androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap(
                lazyState.d.f.value as IntRange,
                content,
            )
            androidx.compose.foundation.pager.PagerLazyLayoutItemProvider(
                lazyState,
                content,
                keyIndexMap,
            )
        }

        2 -> {
            val itemProvider = (captured as kotlin.jvm.functions.Function0<*>).invoke() as g0.u_2

            val semanticState = receiver as g0.j0_2
            // When a() holds, the value is one past the provider's c(); otherwise it is e().
            if (semanticState.a()) itemProvider.c() + 1f else semanticState.e()
        }

        20 -> {
            val context = captured as Context
            val name = (receiver as p4.b_2).a

            val fileName = "$name.preferences_pb"
            // The path is built from the application context's files directory.
            File(
                context.applicationContext.filesDir,
                "datastore/$fileName",
            )
        }

        4 -> {
            // A captured rect takes priority. Otherwise the result is null when the receiver has
            // no coordinates.
            val rect = captured as androidx.compose.ui.geometry.Rect?
            rect ?: (receiver as i0.g_2).s0()?.let { coordinates ->
                androidx.compose.ui.geometry.Rect(androidx.compose.ui.geometry.Offset.Zero, coordinates.I().toSize())
            }
        }

        6, 8 -> invokeReturningBoolean()

        7 -> {
            val manager = captured as androidx.compose.foundation.text.selection.TextFieldSelectionManager
            val magnifierSize = ((receiver as androidx.compose.runtime.MutableState<*>).value as androidx.compose.ui.unit.IntSize).a

            // Position next to the dragged handle, or unspecified when the drag is too far from the line.
            val position = run position@{
                // Every early return yields the unspecified position, so the magnifier gets no
                // point instead of a stale one.
                if (manager.j().a.A.length == 0) return@position androidx.compose.ui.geometry.Offset.Unspecified

                val handle = manager.n.value as androidx.compose.foundation.text.Handle?
                val mapping = if (handle == null) -1 else n0.c0_2.`$SwitchMap$l0$t0_2`[handle.ordinal]
                if (mapping == -1) return@position androidx.compose.ui.geometry.Offset.Unspecified

                val selectionOffset = when (mapping) {
                    // The selection packs two offsets into one Long, one in the high 32 bits and
                    // one in the low 32 bits. With b = (3 shl 32) or 7, mappings 1 and 2 read 3
                    // and mapping 3 reads 7.
                    1, 2 -> manager.j().b shr 32
                    3 -> manager.j().b and 0xffffffffL
                    else -> throw NoWhenBranchMatchedException()
                }.toInt()
                var offset = manager.b.c(selectionOffset)

                val layoutResult = manager.d?.c()?.a ?: return@position androidx.compose.ui.geometry.Offset.Unspecified
                val text = manager.d?.a?.a ?: return@position androidx.compose.ui.geometry.Offset.Unspecified

                // Keeps the offset inside the text. With length 5, an offset of 9 becomes 4 and -2
                // becomes 0. An empty range throws instead of clamping.
                val range = IntRange(0, text.length - 1)
                if ((range as Any) is ClosedFloatingPointRange<*>) {
                    offset = (offset.coerceIn((range as Any) as ClosedFloatingPointRange<Int>) as Number).toInt()
                } else {
                    if (range.isEmpty()) {
                        throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
                    }
                    if (offset < 0) {
                        offset = 0
                    } else if (offset > range.B) {
                        offset = range.last
                    }
                }

                val center = layoutResult.b(offset).a()

                val state = manager.d ?: return@position androidx.compose.ui.geometry.Offset.Unspecified
                val stateCoordinates = state.g ?: return@position androidx.compose.ui.geometry.Offset.Unspecified
                val layoutCoordinates = state.c()?.b ?: return@position androidx.compose.ui.geometry.Offset.Unspecified
                val dragPosition = manager.o.value as androidx.compose.ui.geometry.Offset? ?: return@position androidx.compose.ui.geometry.Offset.Unspecified

                val dragX = androidx.compose.ui.geometry.Offset(layoutCoordinates.b(stateCoordinates, dragPosition.a)).x
                val line = layoutResult.g(offset)
                val lineStart = layoutResult.k(line)
                val lineEnd = layoutResult.f(line, true)
                // True when the high offset is past the low one, e.g. 7 and 3. The line-edge x
                // positions are then taken for the reversed direction.
                val reversed = (manager.j().b shr 32).toInt() > (manager.j().b and 0xffffffffL).toInt()
                val startX = layoutResult.getHorizontalPosition(lineStart, true, reversed)
                val endX = layoutResult.getHorizontalPosition(lineEnd, false, reversed)
                // Either edge can be the larger one depending on direction, so min and max set the
                // clamp bounds.
                val clampedX = dragX.coerceIn(Math.min(startX, endX), Math.max(startX, endX))

                // The threshold is half the high 32 bits of the magnifier size. With a high part
                // of 200 the limit is 100, so a drag at 350 that is clamped to 240 (110 away)
                // gives no position.
                if (Math.abs(dragX - clampedX) > (magnifierSize shr 32).toInt() / 2) {
                    return@position androidx.compose.ui.geometry.Offset.Unspecified
                }
                // The x comes from the clamped drag and the y from the offset's center. The point
                // is mapped from layout coordinates into the state's coordinates.
                stateCoordinates.b(layoutCoordinates, androidx.compose.ui.geometry.Offset(clampedX, androidx.compose.ui.geometry.Offset(center).y))
            }
            androidx.compose.ui.geometry.Offset(position)
        }

        0, 5, 9, 10, 11, 12, 14, 15, 16, 17, 18, 19, 21, 22, 23, 24, 25, 27, 28 -> {
            invokeReturningUnit()
            kotlin.Unit
        }

        else -> creationExtras()
    }

    fun invokeReturningUnit() {
        when (caseIndex) {
            0 -> {
                (captured as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = a2.h_2.p(receiver as CoordinatesNode, y1.y0_2.a)
            }

            // When both b and c already match, the state is not written, so equal values cause no
            // state change.
            5 -> {
                val newValue = captured as androidx.compose.ui.text.input.TextFieldValue
                val state = receiver as androidx.compose.runtime.MutableState<Any?>
                if (g2.d0_2.a(newValue.b, (state.value as androidx.compose.ui.text.input.TextFieldValue).b) &&
                    newValue.c == (state.value as androidx.compose.ui.text.input.TextFieldValue).c
                ) {
                    return
                }
                state.value = newValue
            }

            9 -> {
                // The receiver runs only while b is false. A null receiver is skipped.
                if (!((captured as a9_2).b.value as Boolean)) {
                    (receiver as kotlin.jvm.functions.Function0<*>?)?.invoke()
                }
            }

            10 -> {
                sa_2.a(captured as sa_2, receiver)
            }

            11 -> {
                (captured as i1.c_2).P.invoke(receiver as i1.d_2)
            }

            12 -> {
                (captured as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = (receiver as j1.r_2).s0()
            }

            14 -> {
                val thisArg = receiver as androidx.compose.ui.node.LayoutNode
                val newProp = captured as kotlin.jvm.internal.Ref.ObjectRef<Any?>

                val nodes = thisArg.W
                // Walk the node chain, including delegated nodes, and collect the semantics configuration.
                if ((nodes.e.D and 8) != 0) {
                    var node: androidx.compose.ui.Modifier.Node? = nodes.d
                    while (node != null) {
                        if ((node.C and 8) != 0) {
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
                                } else if ((current.C and 8) != 0 && current is androidx.compose.ui.node.DelegatingNode) {
                                    // With one matching delegate the walk continues on it without
                                    // a stack. With two or more, all of them are pushed onto a
                                    // stack with an initial capacity of 16, and the walk resumes
                                    // from a2.h_2.f(stack).
                                    var delegate: androidx.compose.ui.Modifier.Node? = current.O
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.C and 8) != 0) {
                                            if (++count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = androidx.compose.runtime.collection.MutableVector()
                                                    stack.A = arrayOfNulls<androidx.compose.ui.Modifier.Node>(16)
                                                    stack.C = 0
                                                }
                                                if (current != null) {
                                                    stack.c(current)
                                                    current = null
                                                }
                                                stack.c(delegate)
                                            }
                                        }
                                        delegate = delegate.F
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = a2.h_2.f(stack)
                            }
                        }
                        node = node.E
                    }
                }
            }

            15 -> {
                val delegate = captured as a2.k0_2
                // Each child's previous H is saved in G and H is reset to Int.MAX_VALUE before the
                // pass. A child still at Int.MAX_VALUE afterwards was not placed in this pass and
                // gets i0(). Both loops must stay on either side of the j() call.
                val layoutDelegate = delegate.U
                layoutDelegate.i = 0
                val children = layoutDelegate.a.w()
                val childCount = children.C
                if (childCount > 0) {
                    val content = children.A
                    var index = 0
                    do {
                        val child = (content[index] as androidx.compose.ui.node.LayoutNode).X.o!!
                        child.G = child.H
                        child.H = Int.MAX_VALUE
                        if (child.I == 2) {
                            child.I = 3
                        }
                    } while (++index < childCount)
                }
                delegate.k(
                    a2.g_2.C
                )

                (receiver as a2.p0).m0().j()

                val placedChildren = delegate.U.a.w()
                val placedCount = placedChildren.C
                if (placedCount > 0) {
                    val content = placedChildren.A
                    var index = 0
                    do {
                        val child = (content[index] as androidx.compose.ui.node.LayoutNode).X.o!!
                        val previousIndex = child.G
                        val placeIndex = child.H
                        // A child that already held Int.MAX_VALUE before the pass is not reported
                        // a second time.
                        if (previousIndex != placeIndex && placeIndex == Int.MAX_VALUE) {
                            child.i0()
                        }
                    } while (++index < placedCount)
                }
                delegate.k(
                    a2.g_2.D
                )
            }

            16 -> {
                val thisArg = receiver as androidx.compose.ui.node.LayoutNode

                val delegate = captured as a2.m0_2
                // This mirrors case 15. Any child whose saved index differs from u() also triggers
                // J() and z() on the root.
                val layoutDelegate = delegate.X
                layoutDelegate.j = 0
                val children = layoutDelegate.a.w()
                val childCount = children.C
                if (childCount > 0) {
                    val content = children.A
                    var index = 0
                    do {
                        val child = (content[index] as androidx.compose.ui.node.LayoutNode).X.n
                        child.G = child.H
                        child.H = Int.MAX_VALUE
                        if (child.K == 2) {
                            child.K = 3
                        }
                    } while (++index < childCount)
                }
                delegate.k(
                    a2.g_2.F
                )

                thisArg.W.b.m0().j()

                val root = delegate.X.a
                val rootChildren = root.w()
                val rootChildCount = rootChildren.C
                if (rootChildCount > 0) {
                    val content = rootChildren.A
                    var index = 0
                    do {
                        val node = content[index] as androidx.compose.ui.node.LayoutNode
                        if (node.X.n.G != node.u()) {
                            root.J()
                            root.z()

                            if (node.u() == Int.MAX_VALUE) {
                                node.X.n.i0()
                            }
                        }
                    } while (++index < rootChildCount)
                }

                delegate.k(
                    a2.g_2.G
                )
            }

            17 -> {
                val drawScope = captured as a2.a1_2
                drawScope.x0(receiver as l1.p_2)
            }

            18 -> {
                val state = captured as d3_2
                // This steps the index round the array, e.g. with size 3: 0, 1, 2, 0. An empty
                // array makes % throw ArithmeticException.
                state.intValue = (state.intValue + 1) % (receiver as Array<*>).size
            }

            19 -> {
                val expanded = captured as androidx.compose.runtime.MutableState<Any?>
                expanded.value = !(expanded.value as Boolean)
                (receiver as b3.w_2).D = true
            }

            21 -> {
                (captured as androidx.navigation.compose.DialogNavigator).popBackStack(receiver as androidx.navigation.NavBackStackEntry, false)
            }

            22 -> {
                val node = captured as com.bumptech.glide.integration.compose.GlideNode
                val requestBuilder = node.N
                // The builder must be set here, otherwise this throws.
                if (requestBuilder == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("requestBuilder")
                    throw NullPointerException()
                }
                val newRequestBuilder = receiver as com.bumptech.glide.RequestBuilder<*>
                // Work is only launched for the builder the node currently holds. It runs on the
                // node's scope with the main dispatcher added, and the result is kept in W.
                if (requestBuilder == newRequestBuilder) {
                    o2.i_2.v("", node.W == null)
                    val scope = node.h0()
                    val mainDispatcher = kotlinx.coroutines.Dispatchers.Main.immediate
                    val context = scope.coroutineContext + mainDispatcher
                    node.W = CoroutineScope(context).launch(
                        block = d7.r_2(node, newRequestBuilder, null)
                    )
                }
            }

            23 -> {
                (captured as com.bumptech.glide.o_2).g(receiver as e7.c_2)
            }

            24 -> {
                (captured as kotlin.jvm.functions.Function1<Any?, *>?)?.invoke((receiver as androidx.compose.animation.core.Animatable<*, *>).value)
            }

            25 -> {
                val touchView = captured as LauncherHolder
                val touchListener = receiver as LauncherTouchListener
                // The layout params must be non-null. The listener's position is copied in before
                // updateLayout reads them.
                touchView.layoutParams!!.y = touchListener.positionY
                touchView.layoutParams!!.x = touchListener.positionX
                LauncherManager.updateLayout(touchView.launcherView, touchView.layoutParams)
            }

            27 -> {
                // The keyboard is hidden before the dialog is dismissed.
                LiveChatUtil.hideKeyboard(captured as EditText)
                (receiver as androidx.appcompat.app.AppCompatDialog).dismiss()
            }

            else -> {
                // Only report the opening on first creation, not on restore.
                if (captured as Bundle? == null) {
                    EventReporter.report(EventType.Opened, (receiver as ArticleDetailFragment).articleId)
                }
            }
        }
    }
}
