// Stand-in for the chat SDK's coroutine helper CoroutineUtils: written from its callers in the tree.
package com.zoho.livechat.android.utils

import kotlinx.coroutines.CoroutineScope

/** Coroutine calls for the chat code's Java classes. */
object CoroutineUtils {
    /** Runs the suspending block on the calling thread, blocking it until the block is done. */
    @JvmStatic
    fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.runBlocking(block = block)
}
