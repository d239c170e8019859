/*
 * Only on cancellation, moves the session's queue position past the given messages and reloads
 * them as a manual retry; other failures and null do nothing.
 */
package app.chat.notify

import kotlin.Function0 as a_2
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

suspend fun failureRetryJob(
    e: Throwable?,
    sessionIdRef: Ref.ObjectRef<String?>,
    session: ChatMessageHandler,
    messages: List<MessageEntity?>,
    conversationId: String,
    shouldNotify: Boolean,
    callbackOrNull: Ref.ObjectRef<a_2?>,
    offsetRef: Ref.IntRef
) {
    if (e is CancellationException) {
        val sessionId = sessionIdRef.element
        // With no session id the queue update is skipped; otherwise the offset is old plus batch
        // size, so 10 plus 3 messages gives 13.
        if (sessionId != null) {
            // Only the session id and the offset are passed; all other parameters keep their defaults
            session.chatRepository.updateQueuePosition(
                sessionId = sessionId,
                offset = offsetRef.element + messages.size
            )
        }
        // The reload runs even with a null session id, using whatever callback the ref holds now.
        session.loadMessages(
            messages = messages,
            conversationId = conversationId,
            sessionId = sessionIdRef.element,
            isSent = shouldNotify,
            isManualRetry = true,
            initialCallBack = callbackOrNull.element
        )
    }
}
