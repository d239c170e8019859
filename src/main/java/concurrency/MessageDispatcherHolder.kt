package concurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex

/**
 * What the handlers of incoming chat data share: the locks that make their updates run one at a
 * time (mutex for syncing chats, conversationMutex for conversation events, messageMutex for
 * message events), and the scope incoming messages are handled in.
 */
object MessageDispatcherHolder {

    @JvmField
    val mutex: Mutex = Mutex()

    @JvmField
    val conversationMutex: Mutex = Mutex()

    @JvmField
    val messageMutex: Mutex = Mutex()

    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
