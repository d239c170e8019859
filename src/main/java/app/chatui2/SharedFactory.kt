/*
 * A zero-argument factory whose index picks what each call builds: 0 gives a rendezvous channel
 * with capacity 0, 1 gives a coroutine scope on the main dispatcher, and any other index gives a
 * main-looper Handler. Every call creates a new object.
 */
package app.chatui2

import android.os.Handler
import android.os.Looper
import app.view.ColorUtils
import kotlin.jvm.internal.Lambda

class SharedFactory(val index: Int) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return when (index) {
            0 -> kotlinx.coroutines.channels.Channel<Any?>(0)
            1 -> kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main)
            else -> Handler(Looper.getMainLooper()) // Handler
        }
    }

    companion object {
        @JvmField
        val cacheFactory = SharedFactory(0)

        @JvmField
        val dispatcherFactory = SharedFactory(1)

        @JvmField
        val handlerFactory = SharedFactory(2)
    }
}
