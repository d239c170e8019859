/*
 * Serializes the responded message to JSON with Gson and stores it under the chat id and responded
 * value through the file transfer service's database.
 */
package app.chat2

import messaging.MessageFactory
import app.json.JsonUtil
import com.zoho.livechat.android.modules.messages.domain.entities.Message

suspend fun respondedMessageSender(
    chatId: String, responded: String, message: Message.RespondedMessage
) {
    val respondedMessage = JsonUtil.gson.toJson(message)
    MessageFactory.fileTransferService.value.repository.getDatabase()
        .messagesDao().updateRespondedMessage(chatId, responded, respondedMessage)
}
