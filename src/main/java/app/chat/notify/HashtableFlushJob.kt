/*
 * Stores a hashtable snapshot in the pending-id registry under the shared dispatcher mutex, which
 * is released even if storing throws.
 */
package app.chat.notify

import concurrency.MessageDispatcherHolder
import registry.PendingIdRegistry
import java.util.Hashtable

suspend fun hashtableFlushJob(snapshot: Hashtable<Any?, Any?>?) {
    val mutex = MessageDispatcherHolder.mutex
    val owner: Any? = null
    mutex.lock(owner)
    try {
        PendingIdRegistry.store(snapshot)
    } finally {
        mutex.unlock(owner)
    }
}
