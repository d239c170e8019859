package app.coroutines

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine scopes of the chat code that outlive a screen: work launched here is not cancelled when
 * the fragment or view model that started it goes away.
 */
object AppScope : CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    /** The application-wide scope (IO threads). */
    @JvmField
    val scope: CoroutineScope = this

    @JvmField
    val applicationScope: CoroutineScope = this

    /** Application-wide scope on the main thread, for view work. */
    @JvmField
    val main: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The scope of a screen: cancelled when its lifecycle ends. */
    @JvmStatic
    fun getScope(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
}
