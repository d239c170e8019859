/*
 * Bridges LiveData into Compose as callbacks rather than state: each function registers an
 * Observer in a DisposableEffect that passes every emitted value to block, and removes it on
 * dispose. One delivers only while the current lifecycle owner allows, the other observes forever
 * until disposal. block is captured when the effect starts, so a new lambda on recomposition is
 * not used unless a key changes.
 */
package com.quararo.food.utilis.extension

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.LiveData

// Observes this LiveData with the current lifecycle owner while in composition
@SuppressLint("ComposableNaming")
@Composable
fun <T> LiveData<T>.observeAsStateLess(block: (T) -> Unit) {
    val owner =
        androidx.compose.ui.platform.LocalLifecycleOwner.current

    // Keying on both the LiveData and the owner re-registers the observer when either changes,
    // disposing the old registration first.
    DisposableEffect(this, owner) {
        val observer =
            androidx.lifecycle.Observer<T> {
                block(it)
            }
        this@observeAsStateLess.observe(owner, observer)
        onDispose { removeObserver(observer) }
    }
}

// Observes this LiveData without a lifecycle owner while in composition
@SuppressLint("ComposableNaming")
@Composable
fun <T> LiveData<T>.observeForeverAsStateLess(block: (T) -> Unit) {
    // Keyed only on the LiveData, so removal in onDispose is the only thing that ends delivery.
    DisposableEffect(this) {
        val observer =
            androidx.lifecycle.Observer<T> {
                block(it)
            }
        this@observeForeverAsStateLess.observeForever(observer)
        onDispose { removeObserver(observer) }
    }
}
