// Stand-in for the chat SDK's coroutine helper CoroutineUtils: written from its callers in the tree.
package com.zoho.livechat.android.utils

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Coroutine calls for the chat code's Java classes. */
object CoroutineUtils {
    /** Runs the suspending block on the calling thread, blocking it until the block is done. */
    @JvmStatic
    fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.runBlocking(block = block)

    /** As runBlocking, in [context]; Java calls it without the checked InterruptedException. */
    @JvmStatic
    fun <T> runBlocking(context: kotlin.coroutines.CoroutineContext, block: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.runBlocking(context, block)

    /**
     * Launches [block], a suspend block written as a task object (a SuspendLambda of scope and continuation), in
     * [scope] with [context] (none: the scope's); [start] is the CoroutineStart's ordinal and [mask] the caller's
     * default-argument bits, which the null context and start 0 already express.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun launch(scope: CoroutineScope, context: CoroutineContext? = null, start: Int = 0, block: Function2<*, *, *>, mask: Int = 0): Job =
        scope.launch(context ?: EmptyCoroutineContext, CoroutineStart.values()[start], block as suspend CoroutineScope.() -> Unit)

    /** Throws the exception a task object was resumed with (its raw result is a failed Result), else does nothing. */
    @JvmStatic
    fun throwOnFailure(result: Any?) { Result.success(result).getOrThrow() }

    /** [time] (epoch millis) as the locale's short time of day, as messages show theirs. */
    @JvmStatic
    fun formatTime(time: Long): String = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(java.util.Date(time))

    /** Whether [value] is true (null is not). */
    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true

    /** [value], or 0 when it is null (a resource's view count). */
    @JvmStatic
    fun valueOrZero(value: Int?): Int = value.orZero()
}
