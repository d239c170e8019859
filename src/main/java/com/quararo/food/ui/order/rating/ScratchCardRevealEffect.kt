package com.quararo.food.ui.order.rating

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Hides the earned scratch card after ten seconds; the job runs on the screen's scope, not the effect's.
internal class ScratchCardRevealEffect(
    private val coroutineScope: CoroutineScope,
    private val earnedScratchCard: MutableState<Boolean>
) {
    suspend operator fun invoke(effectScope: CoroutineScope) {
        // Returns at once; the timer outlives this effect's scope, and each call starts another
        // timer.
        coroutineScope.launch {
            delay(10000)
            earnedScratchCard.value = false
        }
    }
}
