/*
 * Adapts a one-argument function to the balloon click listener and passes it the clicked view.
 * Wrappers holding equal functions compare equal and share a hash code.
 */
package app.chatui2

import com.skydoves.balloon.OnBalloonClickListener as ChatController
import kotlin.jvm.internal.FunctionAdapter

class FunctionAdapterOne(val function: Function1<Any?, Unit>) : ChatController, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function
    override fun onBalloonClick(view: android.view.View) = function(view)

    override fun equals(other: Any?) =
        other is ChatController && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode() = function.hashCode()
}
