package app.chatui2

import com.skydoves.balloon.OnBalloonOutsideTouchListener as AdapterThree
import kotlin.jvm.internal.FunctionAdapter

class FunctionAdapterThree(val function: Function2<android.view.View, android.view.MotionEvent, Unit>) : AdapterThree, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function
    override fun onBalloonOutsideTouch(view: android.view.View, event: android.view.MotionEvent) = function(view, event)

    /**
     * Equality and hashCode both go through the wrapped function, so separate wrappers of
     * one lambda match.
     */
    override fun equals(other: Any?) =
        other is AdapterThree && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode() = function.hashCode()
}
