/*
 * Click action that forwards each call to the wrapped onScratchCardClicked callback.
 */
package com.quararo.food.ui.order.track

private class ScratchCardClickAction(private val onScratchCardClicked: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        onScratchCardClicked()
    }
}
