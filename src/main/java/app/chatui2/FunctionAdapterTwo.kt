/*
 * Adapts a one-argument function to the balloon initialized listener and hands it the content
 * view. Equality and hashing go through the wrapped function, so two wrappers of one function
 * match.
 */
package app.chatui2

import com.skydoves.balloon.OnBalloonInitializedListener as AdapterTwo
import kotlin.jvm.internal.FunctionAdapter

class FunctionAdapterTwo(val function: Function1<Any?, Unit>) : AdapterTwo, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function
    override fun onBalloonInitialized(contentView: android.view.View) = function(contentView)

    override fun equals(other: Any?) =
        other is AdapterTwo && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode() = function.hashCode()
}
