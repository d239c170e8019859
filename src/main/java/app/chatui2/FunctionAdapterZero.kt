/*
 * Adapts a no-argument function to the balloon dismiss listener and runs it on each dismissal. A
 * wrapper equals only dismiss-listener adapters that hold an equal function.
 */
package app.chatui2

import com.skydoves.balloon.OnBalloonDismissListener as AdapterZero
import kotlin.jvm.internal.FunctionAdapter

class FunctionAdapterZero(val function: Function0<Unit>) : AdapterZero, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function
    override fun onBalloonDismiss() = function()

    override fun equals(other: Any?) =
        other is AdapterZero && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode() = function.hashCode()
}
