package app.messages

import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * Told how far a message's file upload has got while MessagesRemoteDataSource sends it for [repository]'s chat
 * [chatId]; the progress goes to the SDK's debug log.
 */
internal class UploadProgressListener(
    val repository: MessageRepository,
    val chatId: String
) {
    fun onProgress(messageId: String, bytesSent: Long, totalBytes: Long) {
        if (totalBytes > 0L) {
            LiveChatUtil.log("Upload of message $messageId in chat $chatId: ${bytesSent * 100 / totalBytes}%")
        }
    }
}
