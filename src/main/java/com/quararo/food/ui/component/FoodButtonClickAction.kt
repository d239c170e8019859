/*
 * Wraps a callback in a function object that forwards each invocation to it.
 */
package com.quararo.food.ui.component

class FoodButtonClickAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
