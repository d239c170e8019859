/*
 * Builds one of three things for a Balloon, chosen by index when it is invoked as a zero-argument
 * function: a new auto-dismiss runnable, the process-wide persistence instance, or a teardown step
 * that returns Unit.
 */
package app.chatui2

import android.content.Context
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.AutoDismissRunnable as BalloonRunnable
import com.skydoves.balloon.BalloonPersistence as BalloonPrefs
import kotlin.jvm.internal.Lambda

class BalloonLazyFactory(val balloon: Balloon, val index: Int) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return when (index) {
            0 -> BalloonRunnable(balloon)
            1 -> {
                // Shared instance, created once under the lock
                val lock = BalloonPrefs.lock
                val context: Context = balloon.A
                BalloonPrefs.instance ?: synchronized(lock) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each creating an instance; the new one is stored before it is returned.
                    BalloonPrefs.instance ?: run {
                        BalloonPrefs().also {
                            BalloonPrefs.instance = it
                            context.getSharedPreferences("com.skydoves.balloon", Context.MODE_PRIVATE)
                        }
                    }
                }
            }

            else -> {
                balloon.G = false
                balloon.E.dismiss()
                balloon.F.dismiss()
                balloon.j().removeCallbacks(balloon.K.value as BalloonRunnable)
                Unit
            }
        }
    }
}
