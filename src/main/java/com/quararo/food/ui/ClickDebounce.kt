/*
 * Adds a clickable modifier that sends each click through a ClickDebounce, so the caller's action
 * runs only when that debouncer lets it. Each use of the modifier remembers its own debouncer,
 * which comes from the companion extension get.
 */
package com.quararo.food.ui

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role

const val DEBOUNCE_DURATION_MAX = 1000L

/** Runs a click action unless it comes too soon after the last one it ran. */
interface ClickDebounce {

    fun onClick(action: () -> Unit)

    companion object
}

/**
 * Custom extended Modifier() for clickable
 * provides debounce to avoid multiple click action issue
 */
fun Modifier.clickableDebounce(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    indication: Indication? = null,
    onClick: () -> Unit
) = composed(inspectorInfo = debugInspectorInfo {
    name = "clickableDebounce"
    properties["enabled"] = enabled
    properties["onClickLabel"] = onClickLabel
    properties["role"] = role
    properties["onClick"] = onClick
}) {
    // Remembered so one debouncer outlives recompositions; a fresh one on every recomposition
    // would forget earlier clicks.
    val debounce = remember { ClickDebounce.get() }
    // A null indication falls back to whatever LocalIndication provides at this point in the tree.
    val relIndication = indication ?: LocalIndication.current
    Modifier.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = relIndication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = { debounce.onClick { onClick() } },
    )
}

/**
 * Each call builds a new ClickDebounceImpl, so separate callers share no click history.
 */
fun ClickDebounce.Companion.get(): ClickDebounce = ClickDebounceImpl()
