/*
 * Wraps a Compose mutable state that uses structural equality and exposes it only for reading;
 * each read of value goes through the inner state, so Compose sees it as a snapshot read.
 */
package app.animation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

public class MutableStateHolder(initialValue: Any?) : State<Any?> {
    private val state: MutableState<Any?> = mutableStateOf(
        value = initialValue,
        policy = structuralEqualityPolicy(),
    )

    override val value: Any? get() = state.value
}
