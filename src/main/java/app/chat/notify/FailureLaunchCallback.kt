/*
 * Turns a failure handler into a one-argument callback that, on each call, launches the retry job
 * in the app-wide scope with the shared refs.
 */
package app.chat.notify

import kotlin.Function0 as a_2
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import app.coroutines.AppScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class FailureLaunchCallback(
    val handler: ChatMessageHandler,
    val sessionIdRef: Ref.ObjectRef<String?>,
    val messages: MutableList<MessageEntity?>,
    val conversationId: String,
    val shouldNotify: Boolean,
    val callbackOrNull: Ref.ObjectRef<a_2?>,
    val offsetRef: Ref.IntRef
) : Function1<Throwable?, Unit> {

    override fun invoke(e: Throwable?) {
        // Launching keeps invoke non-suspending, and the job reads each ref's element only when it
        // runs, so it sees later writes.
        AppScope.scope.launch {
            failureRetryJob(e, sessionIdRef, handler, messages, conversationId, shouldNotify, callbackOrNull, offsetRef)
        }
    }
}
