/*
 * Returns the dependency picked by the selector fixed at construction. Selectors 0, 2 and 3 yield
 * the AppContextProvider for the application, and 1 yields session SharedPreferences. Any other
 * value yields the single process-wide ChatRepository, which is created on the first request.
 */
package app.chat.state

import android.app.Application
import app.chat.steps.ChatRepository
import app.context.AppContextProvider
import app.session.SessionStatus
import kotlin.jvm.internal.Lambda

internal class ServiceProvider(
    private val application: Application,
    private val selector: Int
) : Lambda<Any>(0), () -> Any {

    /**
     * Every selector value makes the same getInstance(application) call.
     */
    fun appContextProvider(): AppContextProvider {
        when (selector) {
            0 -> return AppContextProvider.getInstance(application)
            2 -> return AppContextProvider.getInstance(application)
            else -> return AppContextProvider.getInstance(application)
        }
    }

    override fun invoke(): Any {
        when (selector) {
            0 -> return appContextProvider()
            1 -> {
                val sharedPreferences = SessionStatus.linearToSrgb()
                // When SessionStatus.linearToSrgb returns null, the preferences file named
                // siq_session is opened in mode 0, the private mode.
                return if (sharedPreferences != null) sharedPreferences else application.getSharedPreferences("siq_session", 0)
            }
            2 -> return appContextProvider()
            3 -> return appContextProvider()
            else -> {
                // The unlocked read returns an existing repository without locking. The second
                // read under LOCK stops two racing callers from each building and storing their
                // own repository.
                val current = ChatRepository.instance
                if (current != null) {
                    return current
                }
                synchronized(ChatRepository.LOCK) {
                    val existing = ChatRepository.instance
                    if (existing != null) return existing
                    val repository = ChatRepository()
                    ChatRepository.instance = repository
                    return repository
                }
            }
        }
    }
}
