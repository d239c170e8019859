/*
 * Runs a countdown, by default 30 seconds in 1-second ticks, and publishes the minutes left,
 * seconds left and a running flag as LiveData. startTimer stops any previous timer, builds a new
 * CountDownTimer whose ticks split the remaining milliseconds into minutes and seconds, sets the
 * flag and starts it. stopTimer and onFinish both zero the values and clear the flag. onCleared
 * calls stopTimer so the countdown does not keep running after the ViewModel is cleared.
 */
package com.quararo.food.viewmodel

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quararo.food.utilis.FoodLog

class CountDownTimerViewModel : ViewModel() {

    /**
     * Assigned only in startTimer, so stopTimer must check isInitialized before cancelling.
     */
    private lateinit var timer: CountDownTimer

    private val _hasTimerStarted = MutableLiveData(false)
    val hasTimerStarted: LiveData<Boolean>
        get() = _hasTimerStarted

    /**
     * Has no initial value, so observers receive nothing until the first tick or a stop.
     */
    private val _minutesRemaining = MutableLiveData<Int>()
    val minutesRemaining: LiveData<Int>
        get() = _minutesRemaining

    private val _secondsRemaining = MutableLiveData<Int>()
    val secondsRemaining: LiveData<Int>
        get() = _secondsRemaining

    override fun onCleared() {
        super.onCleared()
        stopTimer()
    }

    fun startTimer(
        totalTimerDurationInMillis: Long = TOTAL_TIMER_DURATION_MILLIS,
        timerInterval: Long = COUNT_DOWN_INTERVAL
    ) {
        // Cancels any running countdown first so that two timers never write to the same LiveData.
        stopTimer()

        timer = object : CountDownTimer(totalTimerDurationInMillis, timerInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // With 95,000 ms left, 95000 / 60000 gives 1 minute, and 95000 % 60000 = 35000,
                // divided by 1000, gives 35 seconds.
                _minutesRemaining.value =
                    (millisUntilFinished / (SECONDS_IN_MINUTES * MILLIS_IN_SECOND)).toInt()
                _secondsRemaining.value = (millisUntilFinished % (SECONDS_IN_MINUTES *
                        MILLIS_IN_SECOND) / MILLIS_IN_SECOND).toInt()
                FoodLog.i("Tick:", " ${_minutesRemaining.value} : ${_secondsRemaining.value}")
            }

            override fun onFinish() {
                _minutesRemaining.value = 0
                _secondsRemaining.value = 0
                _hasTimerStarted.value = false
            }
        }
        // The flag is set before start so observers see the timer as running from the first tick
        // onward.
        _hasTimerStarted.value = true
        timer.start()
    }

    fun stopTimer() {
        if (this::timer.isInitialized)
            timer.cancel()
        _minutesRemaining.value = 0
        _secondsRemaining.value = 0
        _hasTimerStarted.value = false
    }

    companion object {
        private const val COUNT_DOWN_INTERVAL = 1000L
        private const val SECONDS_IN_MINUTES = 60L
        private const val TOTAL_TIMER_DURATION_MILLIS = 30L * 1000L
        private const val MILLIS_IN_SECOND = 1000L
    }
}
