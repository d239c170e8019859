/*
 * Adapts a no-argument function to the balloon overlay-click listener and calls it on each click.
 * Wrappers of equal functions are equal and share a hash code.
 */
package app.chatui2

import com.skydoves.balloon.OnBalloonOverlayClickListener as AdapterFour
import kotlin.jvm.internal.FunctionAdapter

class FunctionAdapterFour(val function: Function0<Unit>) : AdapterFour, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function
    override fun onBalloonOverlayClick() = function()

    override fun equals(other: Any?) =
        other is AdapterFour && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode() = function.hashCode()
}
