/*
 * Builds a text file from collected app-log lines and sends it into a chat as a plain-text file
 * message. sendLogs wraps uploadAppLogs as a coroutine block to launch and passes the conversation
 * id on as the session id. uploadAppLogs takes a pending id from PendingIdRegistry and joins the
 * lines. It hands them, with a name built from that id, to ChatViewModel.d, then sends the
 * returned file through chatViewModel.sendMessage with AppLogs extras. Any Throwable along the way
 * goes to LiveChatUtil.log instead of propagating.
 */
package app.chat2

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel
import com.zoho.livechat.android.utils.s_2
import com.zoho.livechat.android.utils.LiveChatUtil
import app.model.MessageType
import registry.PendingIdRegistry
import app.resources.StringRes
import app.context.AppContextProvider
import enums.UploadFileType
import kotlinx.coroutines.CoroutineScope

private suspend fun uploadAppLogs(
    logLines: ArrayList<String>,
    chatViewModel: ChatViewModel,
    chatId: String,
    visitorId: String,
    sessionId: String?
) {
    try {
        // The same id feeds the file name and, as a string, the message id of the sent message.
        val messageId = PendingIdRegistry.nextId()
        val logBuilder = StringBuilder()
        for (line in logLines) {
            logBuilder.append(line)
        }
        // Without a context the name falls back to app_logs.txt, and that name is also the
        // attachment's fileName.
        val fileName = AppContextProvider.getContext()?.getString(StringRes.app_logs_txt_file_name)
            ?: "app_logs.txt"
        val logFile = ChatViewModel.d(
            chatViewModel,
            logBuilder,
            s_2.getFileName(fileName, messageId)
        )
        // Only send when there were logs and the written file is not empty
        if (logBuilder.isNotEmpty() && logFile != null && logFile.length() > 0) {
            val fileSize = logFile.length()
            chatViewModel.sendMessage(
                chatId = chatId,
                visitorId = visitorId,
                conversationId = sessionId,
                messageId = messageId.toString(),
                type = MessageType.File,
                attachment = Message.Attachment(
                    size = fileSize,
                    fileName = fileName,
                    type = "text/plain"
                ),
                extras = Message.Extras(
                    logFile.absolutePath,
                    logFile.name,
                    fileSize,
                    uploadFileType = UploadFileType.AppLogs
                ),
                text = null, respondedMessage = null
            )
        }
    } catch (e: Throwable) {
        LiveChatUtil.log(e)
    }
}

/** [uploadAppLogs] as a block to launch (ChatDialogClickListener2's log dialog): the conversation id is the session. */
fun sendLogs(logs: ArrayList<String>, model: ChatViewModel, convId: String?, chatId: String, visitorId: String): suspend CoroutineScope.() -> Unit =
    { uploadAppLogs(logs, model, chatId, visitorId, convId) }
