package app.chat2

import android.content.Intent
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.livechat.android.utils.MediaUtil
import com.zoho.livechat.android.utils.s_2
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the file picked through [intent] and hands it to [SendAttachmentLambda] on the main
 * thread when its size is within the limit; otherwise runs [ChatStateUpdateLambda].
 */
suspend fun AttachmentUploader(intent: Intent?, fragment: ChatFragment) {
    val uri = intent?.data
    val fileType = MediaUtil.getFileType(uri)
    val fileName = s_2.getFileNameFromUri(uri)
    try {
        var fileSize = 0L

        // With no uri the size stays 0, so the else branch runs.
        if (uri != null) {
            fileSize = ChatFragment.getFileSize(fragment, uri)
        }

        // Only non-empty files below the size limit are sent
        if (fileSize > 0 && fileSize < 50000000L) {
            // A file of exactly 50,000,000 bytes is rejected. The stream opens on the calling
            // dispatcher; only the send moves to Main.
            val inputStream = ChatFragment.streamFile(fragment, uri)
            withContext(Dispatchers.Main, SendAttachmentLambda(fragment, fileName, fileType, inputStream, uri, null) as suspend CoroutineScope.() -> Any?)
        } else {
            withContext(Dispatchers.Main, ChatStateUpdateLambda(fragment, null) as suspend CoroutineScope.() -> Any?)
        }
    } catch (e: Exception) {
        // Exceptions are logged and not rethrown to the caller.
        LiveChatUtil.log(e)
    }
}
