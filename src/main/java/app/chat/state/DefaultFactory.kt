/*
 * Creates a fresh DebugLogger on every call, and INSTANCE is one shared zero-argument factory for
 * callers that need a supplier.
 */
package app.chat.state

import app.debuglog.DebugLogger
import kotlin.jvm.internal.Lambda

internal class DefaultFactory(arity: Int) : Lambda<DebugLogger>(arity), () -> DebugLogger {
    override fun invoke(): DebugLogger = DebugLogger()

    companion object {
        val INSTANCE: DefaultFactory = DefaultFactory(0)
    }
}
