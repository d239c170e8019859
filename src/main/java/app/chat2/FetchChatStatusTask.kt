package app.chat2

import app.messages.MessageStatus
import com.zoho.livechat.android.utils.UploadManager
import messaging.MessageFactory

internal suspend fun fetchChatStatusTask(chatID: String?, convId: String) {
    MessageFactory.messageCache.value.repository.getDatabase().run {
        // The upload of message chatID in chat convId stops, and the message is left failed so that it can be resent.
        UploadManager.uploadJobs.remove(convId + "_" + chatID)?.cancel()
        updateStatus(convId, chatID, MessageStatus.Failure)
    }
}
