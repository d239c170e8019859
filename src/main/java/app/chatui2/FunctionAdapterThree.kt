package app.chatui2

import app.functions.ComposeLambda2
import kotlin.jvm.internal.FunctionAdapter

class FunctionAdapterThree(val function: ComposeLambda2) : AdapterThree, FunctionAdapter {

    override val functionDelegate: Function<*> get() = function

    /**
     * Equality and hashCode both go through the wrapped ComposeLambda2, so separate wrappers of
     * one lambda match.
     */
    override fun equals(other: Any?) =
        other is AdapterThree && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode() = function.hashCode()
}
