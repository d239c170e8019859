/*
 * Handles an incoming message payload under the message mutex. It maps the payload to a DTO and,
 * when both chat id and message uid are known, asks the repository to fetch the message from the
 * server. It then refreshes the UI for the DTO's chat id.
 */
package app.chat.notify

import app.chat.mapping.MessageMapper
import com.zoho.livechat.android.utils.LiveChatUtil
import concurrency.MessageDispatcherHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import java.util.Hashtable

internal class MessageHandler(
    private val owner: ChatController,
    private val message: Hashtable<*, *>
) {
    suspend fun handle(scope: CoroutineScope) {
        MessageDispatcherHolder.messageMutex.withLock {
            val msgData = message["msg"] as? Hashtable<*, *>
            // A missing msg table or chid yields the string "null", which getChatid and the mapper
            // then receive.
            val rawCid = msgData?.get("chid").toString()
            val normalizedCid = LiveChatUtil.getChatid(rawCid)
            val dto = MessageMapper.fromWsPayload(message, rawCid)
            val rawUid = msgData?.get("msguid")

            // Fetch the message from the server only when both the chat id and the message uid are known
            if (normalizedCid != null && rawUid != null) {
                // Any percent signs in the uid are replaced with underscores before the request.
                owner.messageRepository.getMessageFromServer(
                    normalizedCid,
                    null,
                    rawUid.toString().replace("%", "_"),
                    true
                )
            }
            // The refresh runs even when no server fetch was made.
            owner.refreshUI(dto.chatId)
        }
    }
}
