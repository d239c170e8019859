package app.chatui2

import kotlin.jvm.internal.FunctionAdapter

class FunctionAdapterOne(val function: Function1<Any?, Unit>) : ChatController, FunctionAdapter {

    override val functionDelegate: Function<*> get() = function

    /**
     * Equal to any ChatController FunctionAdapter whose delegate is the same function, and hashed
     * by that function.
     */
    override fun equals(other: Any?) =
        other is ChatController && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode() = function.hashCode()
}
