/*
 * Holds stand-alone helpers. Integer-to-label mappers turn codes into text, string-builder helpers
 * append values in argument order, and wrappers add items to lazy list and lazy grid scopes. The
 * remaining helpers combine modifiers and measure a layout. No top-level state is shared between
 * the functions. The lazy-scope helpers change the scope they receive, and they throw
 * ClassCastException when the scope is not the concrete interval-content type they cast to.
 */
package com.quararo.food.ui.component

import kotlin.Function1 as c_2
import kotlin.Function2 as e_2
import kotlin.Function3 as f_2
import android.os.Parcelable
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.internal.ComposableLambda as b_2
import com.google.android.gms.internal.measurement.z5_2
import com.google.android.libraries.places.internal.zzamy
import com.google.crypto.tink.shaded.protobuf.o_2
import d0.c0_2
import d0.d0_2
import androidx.compose.foundation.layout.IntrinsicSizeModifier as x0_2
import androidx.compose.foundation.lazy.LazyListIntervalContent as j_2
import e0.v_2
import androidx.compose.foundation.lazy.LazyListScope as y_2
import androidx.compose.foundation.lazy.grid.LazyGridScope as e0_2
import app.compose.ui.k_2
import app.compose.ui.l_2
import app.compose.ui.z_2
import androidx.compose.ui.CombinedModifier as i_2
import androidx.compose.ui.Modifier.Companion as m_2
import androidx.compose.ui.Modifier.Element as n_2
import androidx.compose.ui.Modifier as p_2
import kotlin.jvm.internal.ReflectionFactory as a0_2
import androidx.compose.runtime.Composer as b0_2
import app.animation2.f1_2
import androidx.compose.ui.layout.Measurable as l0_2
import androidx.compose.ui.layout.MeasureResult as n0_2
import androidx.compose.ui.layout.MeasureScope as p0
import androidx.compose.ui.unit.constrain
import androidx.compose.runtime.internal.composableLambdaInstance
import java.util.ArrayList

/**
 * Adds b and c to what zzamy.zzA returns for a, using plain Int addition, so an overflowing total
 * wraps instead of throwing.
 */
fun sumWireSize(a: Int, b: Int, c: Int): Int {
    return zzamy.zzA(a) + b + c
}

/**
 * Codes outside 1..4 give the four-letter text "null", not a Kotlin null: stateName(2) is
 * "RUNNING", stateName(0) is "null".
 */
fun stateName(state: Int): String {
    return when (state) {
        2 -> "RUNNING"
        3 -> "SUCCEEDED"
        4 -> "FAILED"
        1 -> "CLEARED"
        else -> "null"
    }
}

// Records the current interval count as a header index, then adds the content as a single item.
fun appendKeyedContent(controller: y_2, content: f_2) {
    val controllerImpl = controller as j_2
    // The header list is created on first use and stored on the scope, so every later call appends
    // to that same list.
    val breadcrumbs = controllerImpl._headerIndexes ?: run {
        val newList = ArrayList<Any?>()
        controllerImpl._headerIndexes = newList
        newList
    }
    // This value is read before item adds the content below.
    breadcrumbs.add(controllerImpl.intervals.size)
    // item adds one interval of size one, so the index just recorded is this item's position; with
    // 3 intervals before, the header index is 3.
    controllerImpl.item(null, null, content)
}

fun addLayoutWeight(weight: Float, fill: Boolean, chain: m_2): LayoutWeightElement {
    val element = LayoutWeightElement(weight, fill)
    chain.then(element)
    return element
}

/**
 * Same shape as stateName: only 1..3 are named, everything else gives the text "null".
 */
fun sourceName(source: Int): String {
    return when (source) {
        1 -> "SOURCE"
        2 -> "TRANSFORMED"
        3 -> "NONE"
        else -> "null"
    }
}

/**
 * Returns normally only for null; any non-null argument ends in ClassCastException.
 */
fun checkNullValue(value: z5_2?) {
    if (value != null) {
        throw ClassCastException()
    }
}

/**
 * Same rule as checkNullValue: only a null argument returns.
 */
fun rethrowBackgroundServiceFailure(parcelable: Parcelable?) {
    if (parcelable != null) {
        throw ClassCastException()
    }
}

fun chainModifiers(modifier: p_2, modifierChain: p_2): p_2 {
    // When modifierChain is the m_2 object, modifier is returned as is instead of being
    // wrapped in i_2.
    return if (modifierChain !== m_2) i_2(modifier, modifierChain) else modifier
}

/**
 * Covers 1..10; 0 or 11 yields the text "null".
 */
fun tokenTypeName(tokenType: Int): String {
    return when (tokenType) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }
}

/**
 * Casts the receiver to d0_2, so any other c0_2 throws ClassCastException, then passes the
 * modifier and true to its b.
 */
fun c0_2.applyModifier(modifier: p_2): p_2 {
    this as d0_2
    return b(modifier, true)
}

/**
 * The predicate's result is cast to Boolean, so a null or non-Boolean result throws.
 */
fun n_2.matches(predicate: c_2): Boolean {
    return predicate.invoke(this) as Boolean
}

/**
 * Same pattern as sumWireSize, with three plain addends after o_2.b0(a).
 */
fun computeEncodedSize(a: Int, b: Int, c: Int, d: Int): Int {
    return o_2.b0(a) + b + c + d
}

/**
 * Appends after whatever the builder already holds, so a builder with "x" and (3, "y") returns
 * "x3y" and keeps that text.
 */
fun StringBuilder.appendIntAndString(i: Int, s: String): String {
    append(i)
    append(s)
    return toString()
}

/**
 * Adds one item with null key and null content type, after a cast that throws for other
 * LazyListScope types.
 */
fun addContent(controller: y_2, content: f_2) = (controller as j_2).item(null, null, content)

/**
 * The first argument of items is the item count, so this adds key items, each drawn by content.
 */
fun addContentAtKey(controller: y_2, key: Int, content: b_2) {
    controller as j_2
    controller.items(key, null, v_2.C, content)
}

fun x0_2.measureAndPlace(
    scope: p0,
    measurable: l0_2,
    constraints: Long,
): n0_2 {
    // Order matters: calculateContentConstraints sizes from the incoming constraints, then
    // enforceIncoming is read, then the measurable is measured with that size, passed through
    // constrain against constraints only when enforceIncoming is true.
    val measuredSize = scope.calculateContentConstraints(measurable, constraints)
    enforceIncoming
    val placeable = measurable.measure(
        if (enforceIncoming) constraints.constrain(measuredSize) else measuredSize
    )

    // The layout takes the placeable's own size with no alignment lines, and f1_2(4, placeable) is
    // passed as the placement block.
    return scope.layout(placeable.width, placeable.height, emptyMap(), f1_2(4, placeable))
}

/**
 * Unlike appendFourStrings this returns nothing; the result is read from the builder.
 */
fun StringBuilder.appendFourStringsTo(s1: String, s2: String, s3: String, s4: String) {
    append(s1)
    append(s2)
    append(s3)
    append(s4)
}

/**
 * Unlike stateName, an unknown code throws NullPointerException, so matchTypeName(0) throws.
 */
fun matchTypeName(matchType: Int): String {
    return when (matchType) {
        2 -> "REGEXP"
        3 -> "BEGINS_WITH"
        4 -> "ENDS_WITH"
        5 -> "PARTIAL"
        6 -> "EXACT"
        7 -> "IN_LIST"
        1 -> "UNKNOWN_MATCH_TYPE"
        else -> throw NullPointerException()
    }
}

fun createFunctionReference(
    receiver: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    kf: a0_2,
): kotlin.jvm.internal.n_2 {
    val reference = kotlin.jvm.internal.n_2(receiver, name, signature, flags)
    kf.javaClass
    return reference
}

/**
 * Only 1..5 are valid; any other code throws NullPointerException.
 */
fun comparisonTypeName(type: Int): String {
    return when (type) {
        2 -> "LESS_THAN"
        3 -> "GREATER_THAN"
        4 -> "EQUAL"
        5 -> "BETWEEN"
        1 -> "UNKNOWN_COMPARISON_TYPE"
        else -> throw NullPointerException()
    }
}

/**
 * Appends a, b, c, d in order after existing contents and returns the full text.
 */
fun StringBuilder.appendFourStrings(a: String, b: String, c: String, d: String): String {
    append(a)
    append(b)
    append(c)
    append(d)
    return toString()
}

/**
 * Starts a fresh builder, so ("id=", 7, ";") holds "id=7;", which is returned for further appends.
 */
fun buildWithInt(prefix: String, i: Int, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(i).append(suffix)
}

/**
 * ("[", 1, ",", 2, "]") gives a builder holding "[1,2]".
 */
fun buildWithTwoInts(prefix: String, first: Int, middle: String, second: Int, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
}

fun buildWithFourStrings(prefix: String, a: String, b: String, c: String, d: String): StringBuilder {
    return StringBuilder(prefix).append(a).append(b).append(c).append(d)
}

// Maps 0..4 to 1..5; anything else maps to 0.
fun toPriorityCode(p: Int): Int {
    return when (p) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        else -> 0
    }
}

/**
 * Same mapping as toPriorityCode, so 2 gives 3 and 5 gives 0.
 */
fun toLevelCode(level: Int): Int {
    return when (level) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        else -> 0
    }
}

/**
 * Same 0..4 to 1..5 mapping, so -1 gives 0.
 */
fun toSlotCode(slot: Int): Int {
    return when (slot) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        else -> 0
    }
}

/**
 * Only 1..3 are valid; any other value throws NullPointerException.
 */
fun conditionName(i: Int): String {
    return when (i) {
        1 -> "ALWAYS"
        2 -> "NEVER"
        3 -> "WHEN_ACTIVE_CHAT"
        else -> throw NullPointerException()
    }
}

// Adds a single item interval; a custom span marks the scope as having custom spans.
fun setContentWithFallback(
    scope: e0_2,
    fallback: c_2?,
    content: b_2,
) {
    // Throws ClassCastException for any other LazyGridScope.
    val gridScope = scope as androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
    // This block is the interval's span: with a fallback it is l_2 built from fallback and 0,
    // otherwise k_2.B.
    val contentBlock: e_2 = if (fallback != null) {
        l_2(fallback, 0)
    } else {
        k_2.B
    }
    val valueName = x.f_2(null, 4)
    val itemContent = composableLambdaInstance(-34608120, true, e0.i_2(1, content))
    val contentNode = androidx.compose.foundation.lazy.grid.LazyGridInterval(null, contentBlock, valueName, itemContent)
    // The interval has size 1, so each call adds exactly one grid item.
    gridScope.intervals.addInterval(1, contentNode)
    // hasCustomSpans is only ever set here, never cleared, so one call with a fallback keeps it
    // true for the scope.
    if (fallback != null) {
        gridScope.hasCustomSpans = true
    }
}

fun beginGroupState(
    stateBuilderImpl: androidx.compose.ui.text.AnnotatedString.Builder,
    receiverId: Int,
    composer: b0_2,
    enableBit: Boolean,
): androidx.compose.ui.text.AnnotatedString {
    // toAnnotatedString() runs after pop(receiverId), so the returned value is taken after the
    // receiver id is applied; composer.u runs last.
    stateBuilderImpl.pop(receiverId)
    val snapshot = stateBuilderImpl.toAnnotatedString()
    composer.u(enableBit)
    return snapshot
}

/**
 * Throws ClassCastException unless composer is a LazyGridIntervalContent.
 */
fun addCompositionGroup(
    composer: e0_2,
    key: Int,
    content: b_2,
) = (composer as androidx.compose.foundation.lazy.grid.LazyGridIntervalContent).items(key, null, null, z_2.C, content)
