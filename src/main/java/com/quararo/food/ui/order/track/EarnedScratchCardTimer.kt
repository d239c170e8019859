/*
 * Sets the earned-scratch-card flag back to false ten seconds after run() is called, unless its
 * coroutine is cancelled first.
 */
package com.quararo.food.ui.order.track

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class EarnedScratchCardTimer(private val earnedScratchCard: MutableState<Boolean>) {
    suspend fun run() {
        delay(10000)
        earnedScratchCard.value = false
    }
}
