/*
 * Wraps a function that takes Any? and returns Unit as a LiveData Observer, passing each onChanged
 * value to it. Equality and hashing come from the wrapped function, so two wrappers of one lambda
 * compare equal.
 */
package com.quararo.food.ui.order.checkout

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class CheckoutScreenObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
