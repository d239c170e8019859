/*
 * Processes one chat push payload while holding the shared MessageDispatcherHolder mutex, so calls
 * that use that mutex run one at a time. Non-bot payloads clear the typing indicator with a local
 * broadcast and go to handlePushMessage. A bot payload without msglist triggers a single
 * typingUpdate. Otherwise each msglist entry becomes its own merged payload, which is collected
 * for refreshMessages or dispatched by mtype, depending on whether the repository already holds
 * the message named by msgid.
 */
package app.chat.notify

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.coroutines.AppScope as CoroutineScopeHolder
import app.json.JsonUtil
import concurrency.MessageDispatcherHolder
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.launch
import java.util.Hashtable

internal suspend fun ChatController.syncMessages(params: Hashtable<String, Any?>) {
    // The finally block releases the lock, so every early return below still unlocks it.
    MessageDispatcherHolder.mutex.lock()
    try {
        val sender = params["sender"]?.toString()
        val id = params["chid"]?.toString()
        if (!LiveChatUtil.isBotSender(sender)) {
            val intent = Intent("receivelivechat").apply {
                this.putExtra("message", "ontyping")
                this.putExtra("typing", false)
            }
            applicationContext?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
            handlePushMessage(this, params)
            return
        }

        // Bot messages without a message list only carry a single update for the chat
        if (!params.containsKey("msglist")) {
            if (id != null) {
                // The launched update runs on its own after this function returns, outside the
                // mutex.
                CoroutineScopeHolder.scope.launch {
                    typingUpdate(id, params)
                }
            }
            return
        }

        val msgId = params["msgid"]?.toString()
        // True when msgid or chid is missing, or when the lookup finds nothing; for example, a
        // msgid with a null result.data gives true.
        val shouldHandleAsTyping = if (!msgId.isNullOrEmpty() && id != null) {
            val result = getMessageRepository().getMessage(
                acknowledgementKey = null,
                chatId = id,
                messageId = msgId,
                conversationId = null
            )
            result.data == null
        } else {
            true
        }

        val mergedList = params["msglist"] as? ArrayList<*> ?: return
        val messages = ArrayList<Hashtable<String, Any?>>()

        for (message in mergedList) {
            val messageParams = message as Hashtable<String, Any>
            // Deep copy of the push payload, each list entry overrides the message fields
            val mergedMessage = (
                try {
                    // The JSON round trip gives each entry its own table, so the overrides below
                    // do not leak into params or into earlier entries.
                    JsonUtil.parse(JsonUtil.toJson(params)) as Hashtable<String, Any?>
                } catch (e: Exception) {
                    null
                }
                ) as Hashtable<String, Any?>

            mergedMessage["meta"] = messageParams["meta"]
            mergedMessage["msg"] = messageParams["msg"]
            mergedMessage["mtype"] = messageParams["mtype"]
            mergedMessage["time"] = messageParams["time"]
            mergedMessage["msgid"] = messageParams["msgid"]
            mergedMessage["msguid"] = messageParams["msguid"]
            if (shouldHandleAsTyping) {
                if (id != null) {
                    messages.add(mergedMessage)
                }
            } else {
                // This branch ignores types other than 12 and 20.
                when (LiveChatUtil.getInteger(messageParams["mtype"])) {
                    12 -> {
                        handlePushMessage(this@syncMessages, mergedMessage)
                    }

                    20 -> {
                        CoroutineScopeHolder.scope.launch {
                            handleChatMessage(mergedMessage)
                        }
                    }
                }
            }
        }

        // Called even when messages is empty, which is always the case when shouldHandleAsTyping
        // is false.
        refreshMessages(
            messages,
            id
        )
    } finally {
        MessageDispatcherHolder.mutex.unlock()
    }
}
