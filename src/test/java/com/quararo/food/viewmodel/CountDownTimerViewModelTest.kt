/*
 * Runs CountDownTimerViewModel on Robolectric's paused main looper, whose virtual clock idleFor
 * advances, and reads the started flag, minutes and seconds together through shown().
 */
package com.quararo.food.viewmodel

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CountDownTimerViewModelTest {

    private val timer = CountDownTimerViewModel()
    private fun shown() = Triple(timer.hasTimerStarted.value, timer.minutesRemaining.value, timer.secondsRemaining.value)

    @Test
    fun theTimerCountsDownInMinutesAndSecondsAndEndsAtZero() {
        timer.startTimer(95_500L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20_000))
        // After 20,000 of 95,500 ms, 75,500 ms remain, which the test expects as 1 minute 15
        // seconds; the next 80,000 ms pass the end.
        assertEquals(Triple(true, 1, 15), shown())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80_000))
        assertEquals(Triple(false, 0, 0), shown())
    }

    @Test
    fun restartingReplacesTheRunningTimer() {
        timer.startTimer(95_500L)
        // 11,000 ms outlasts only the 10,000 ms timer, so a stopped timer at zero shows that the
        // second start replaced the first.
        timer.startTimer(10_000L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11_000))
        assertEquals(Triple(false, 0, 0), shown())
    }
}
