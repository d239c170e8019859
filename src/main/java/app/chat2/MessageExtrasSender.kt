/*
 * Serializes a message's extras to JSON with Gson and stores them for that chat and message id;
 * null extras stay null.
 */
package app.chat2

import messaging.MessageFactory
import app.json.JsonUtil
import com.zoho.livechat.android.modules.messages.domain.entities.Message

suspend fun messageExtrasSender(chatId: String, messageId: String, extras: Message.Extras?) {
    val extrasJson = extras?.let { JsonUtil.gson.toJson(it) }
    val repository = MessageFactory.messageStatusStore.value.repository

    repository.getDatabase().messagesDao().updateExtras(chatId, messageId, extrasJson)
}
