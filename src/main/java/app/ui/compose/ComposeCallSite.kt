/*
 * Packs one of ten composable calls, chosen by variant, with up to three stored arguments and two
 * int masks into a function of (Composer, Int). The generic invoke unboxes its arguments and
 * passes them to the typed invoke. The typed invoke casts first, second and third to what that
 * branch's call expects and forwards the Composer. The secondary constructors fix variant to 0 and
 * 1, so other variants come only through the primary constructor. A stored value of the wrong type
 * throws ClassCastException when the call runs.
 */
package app.ui.compose

import androidx.compose.material3.DatePickerState as l4_2
import androidx.compose.material3.DatePickerDefaults as n2_2
import androidx.compose.material3.BadgedBox

import change.ChangeBase
import changelayout.ChangeLayout
import androidx.compose.runtime.updateChangedFlags
import kotlin.Unit as UnitValue
import androidx.compose.ui.window.Dialog
import kotlin.Function0 as ActionLambda
import kotlin.Function1 as ComposeLambda1
import kotlin.Function2 as ComposeLambda2
import kotlin.Function3 as ComposeLambda3
import holders.StateHolder
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.SubcomposeLayoutState as SubcomposeState
import parser.JsonParser
import androidx.compose.runtime.Composer as Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogProperties as DialogOptions

class ComposeCallSite(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val intValue: Int,
    val flags: Int,
    val variant: Int,
) : kotlin.jvm.internal.Lambda(2), ComposeLambda2 {

    /**
     * Variant 0: the handler is stored in first, and intValue is later passed as an ordinary
     * argument rather than as a mask.
     */
    constructor(handler: UploadHandler, second: Any?, intValue: Int, third: Any?, flags: Int) :
        this(handler, second, third, intValue, flags, 0)

    /**
     * Variant 1: state is stored in first and content in third; the typed invoke puts them back in
     * the order of this parameter list.
     */
    constructor(second: Any?, intValue: Int, state: ChangeState, content: ComposeLambda2, flags: Int) :
        this(state, second, content, intValue, flags, 1)

    /**
     * Every branch makes the same call, so variant plays no part here. p1 must be a Composer, p2
     * must be a Number, and the result is Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> invoke(p1 as Composable, (p2 as Number).toInt())
            1 -> invoke(p1 as Composable, (p2 as Number).toInt())
            2 -> invoke(p1 as Composable, (p2 as Number).toInt())
            3 -> invoke(p1 as Composable, (p2 as Number).toInt())
            4 -> invoke(p1 as Composable, (p2 as Number).toInt())
            5 -> invoke(p1 as Composable, (p2 as Number).toInt())
            6 -> invoke(p1 as Composable, (p2 as Number).toInt())
            7 -> invoke(p1 as Composable, (p2 as Number).toInt())
            8 -> invoke(p1 as Composable, (p2 as Number).toInt())
            else -> invoke(p1 as Composable, (p2 as Number).toInt())
        }
        return UnitValue
    }

    /**
     * For variants 0 and 1, flags is the changed mask and intValue a plain argument. For every
     * other variant, intValue is the changed mask and flags is passed through as the last
     * argument. Either way, bit 0 of the mask is set before updateChangedFlags; for example, 0x10
     * becomes 0x11.
     */
    fun invoke(m: Composable, i: Int) {
        val intValue = intValue
        val second = second
        val third = third
        val variant = variant
        val flags = flags
        val first = first
        when (variant) {
            0 -> ChangeBase.handlerContent(
                first as UploadHandler,
                second,
                intValue,
                third,
                m,
                updateChangedFlags(flags or 1),
            )
            1 -> ChangeBase.indexedContent(second, intValue, first as ChangeState, third as ComposeLambda2, m, updateChangedFlags(flags or 1))
            2 -> {
                // first is handed only to ChangeLayout.verify and is not forwarded to the content
                // call.
                ChangeLayout.verify(first)
                JsonParser.content(second as Modifier, third as ComposeLambda3, m, updateChangedFlags(intValue or 1), flags)
            }
            3 -> JsonParser.stateContent(first as StateHolder, second as Modifier, third as ComposeLambda3, m, updateChangedFlags(intValue or 1), flags)
            4 -> BadgedBox(first as ComposeLambda3, second as Modifier, third as ComposeLambda3, m, updateChangedFlags(intValue or 1), flags)
            // displayMode is read from the state each time this runs, not when the object is
            // built.
            5 -> (first as n2_2).DatePickerTitle((second as l4_2).displayMode, third as Modifier, m, updateChangedFlags(intValue or 1), flags)
            6 -> androidx.compose.ui.layout.MultiMeasureLayout(first as Modifier, second as ComposeLambda2, third as MeasurePolicy, m, updateChangedFlags(intValue or 1), flags)
            7 -> androidx.compose.ui.layout.SubcomposeLayout(first as SubcomposeState, second as Modifier, third as ComposeLambda2, m, updateChangedFlags(intValue or 1), flags)
            8 -> AndroidView(first as ComposeLambda1, second as Modifier, third as ComposeLambda1, m, updateChangedFlags(intValue or 1), flags)
            else -> Dialog(
                first as ActionLambda<UnitValue>,
                second as DialogOptions,
                third as ComposeLambda2,
                m,
                updateChangedFlags(intValue or 1),
                flags,
            )
        }
    }
}
