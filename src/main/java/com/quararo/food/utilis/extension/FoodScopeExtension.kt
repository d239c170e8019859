/*
 * Coroutine launchers that run a suspending block on the IO or Main dispatcher, and view helpers
 * that queue a block on the view's message queue. The LifecycleOwner and ViewModel forms launch in
 * the owner's scope and return its Job. ioToUi runs the io step on IO, then passes its result to
 * the ui step on Main. runOnIOThread and runOnUiThread each create a new scope per call and return
 * no Job.
 */
package com.quararo.food.utilis.extension

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun LifecycleOwner.doWithIoScope(block: suspend CoroutineScope.() -> Unit): Job {
    // Adding Dispatchers.IO to the scope's context overrides only the dispatcher and keeps the
    // lifecycle Job, so the coroutine ends when the lifecycle is destroyed.
    return lifecycleScope.launch(lifecycleScope.coroutineContext + Dispatchers.IO, block = block)
}

fun LifecycleOwner.doWithUiScope(block: suspend CoroutineScope.() -> Unit): Job {
    return lifecycleScope.launch(lifecycleScope.coroutineContext + Dispatchers.Main, block = block)
}

// The view-model forms run in viewModelScope, so they are cancelled when the view model is cleared.
fun ViewModel.doWithIoScope(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(Dispatchers.IO, block = block)

fun ViewModel.doWithUiScope(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(Dispatchers.Main, block = block)

/**
 * The ui step is launched in its own new scope, so it is not a child of the io coroutine; no Job
 * is returned.
 */
inline fun <T> ioToUi(crossinline io: suspend () -> T, crossinline ui: suspend (T) -> Unit) {
    CoroutineScope(Dispatchers.IO).launch(
        block = {
            val intermediateValue = io()
            CoroutineScope(Dispatchers.Main).launch(block = {
                ui.invoke(intermediateValue)
            })
        }
    )
}

inline fun <T : View> T.postApply(crossinline block: T.() -> Unit) {
    // The block runs on a later pass of the main thread's message queue, with the view as
    // receiver.
    post {
        block(this)
    }
}

inline fun <T : View> T.postDelayed(delayInMs: Long, crossinline block: T.() -> Unit) {
    postDelayed({
        block(this)
    }, delayInMs)
}

fun runOnIOThread(work: () -> Unit) {
    CoroutineScope(Dispatchers.IO).launch(block = {
        work.invoke()
    })
}

fun runOnUiThread(work: () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch(block = {
        work.invoke()
    })
}
