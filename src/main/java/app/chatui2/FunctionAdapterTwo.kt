package app.chatui2

import kotlin.jvm.internal.FunctionAdapter

class FunctionAdapterTwo(val function: Function1<Any?, Unit>) : AdapterTwo, FunctionAdapter {

    override val functionDelegate: Function<*> get() = function

    /**
     * Wrappers are equal when their delegates are equal, and hashCode uses the delegate to stay
     * consistent.
     */
    override fun equals(other: Any?) =
        other is AdapterTwo && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode() = function.hashCode()
}
