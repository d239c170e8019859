/*
 * Turns a picked file or stream into a pending attachment message and hands it to the chat view
 * model. Images get pixel dimensions, and audio or video get a duration with an mm:ss label. A
 * message is built only when the fragment's chat has chid, visitorid and rchatid. It is typed by
 * MIME and passed to viewModel.p together with the file. If any of these is missing, the task ends
 * without effect.
 */
package app.chat2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import registry.PendingIdRegistry
import enums.UploadFileType
import app.model.MessageType
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel
import com.zoho.livechat.android.utils.s_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream

internal suspend fun uploadAttachmentTask(
    uploadFile: File?,
    messageTime: Long?,
    fis: InputStream?,
    attachmentFileName: String,
    attachmentFileSize: Long,
    fileMimeType: String?,
    chatFragment: ChatFragment,
    inputMessage: Boolean
) {
    // messageTime doubles as the temporary message id; without it a new id is taken from
    // PendingIdRegistry.
    var pendingId = messageTime
    if (pendingId == null) pendingId = PendingIdRegistry.nextId()
    // A supplied file wins over the stream; with neither, file is null and the rest is skipped.
    val file = uploadFile ?: fis?.let { wrappedInputStreamSource ->
        s_2.getFileName(attachmentFileName, pendingId).let {
            s_2.writeImageToFile(wrappedInputStreamSource, it)
        }
    }
    file?.apply {
        val resolution: Message.Attachment.Dimension? =
            if (attachmentFileSize <= 50000000L && fileMimeType?.contains("image", false) == true) {
                val options = BitmapFactory.Options()
                // Bounds-only decoding reads the image header and fills outWidth and outHeight
                // without loading the pixels.
                options.inJustDecodeBounds = true
                options.inInputShareable = false
                options.inPurgeable = true
                options.inPreferredConfig = Bitmap.Config.ALPHA_8
                options.inDither = true
                BitmapFactory.decodeFile(absolutePath, options)
                val attachmentWidth = options.outWidth
                val attachmentHeight = options.outHeight
                s_2.getDimensions(attachmentWidth, attachmentHeight)
            } else {
                null
            }
        var duration: Long = -1
        var validDuration: String? = null
        val context = chatFragment.context
        if ((fileMimeType?.contains("video", false) == true || fileMimeType?.contains("audio", false) == true) && context != null) {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            // The retriever is released even if reading fails; the exception still leaves this
            // function.
            try {
                mediaMetadataRetriever.setDataSource(context, Uri.fromFile(this))
                val durationMetaKey = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                duration = durationMetaKey?.toLongOrNull() ?: -1
            } finally {
                mediaMetadataRetriever.release()
            }
            if (duration != -1L) {
                // Example: 754000 ms gives 754 s, that is 12 min 34 s, labelled "12:34"; 65000 ms
                // gives "01:05".
                var totSec = duration / 1000
                val min = totSec / 60
                val sec = totSec % 60
                validDuration = "${if (min < 10) "0" else ""}$min:${if (sec < 10) "0" else ""}$sec"
            } else {
                duration = -1
            }
        }
        val chat: SalesIQChat? = chatFragment.D
        val chid: String? = chat?.chid
        val visitorId: String? = chat?.visitorid
        if (chid != null && visitorId != null) {
            val rCHatId: String? = chat?.rchatid
            if (rCHatId != null) {
                val convId = chat?.convID
                // Checks run in order, so a MIME string containing both "image" and "video" counts
                // as Image.
                val contentType: MessageType = when {
                    fileMimeType?.contains("image", false) == true -> MessageType.Image
                    fileMimeType?.contains("video", false) == true -> MessageType.Video
                    fileMimeType?.contains("audio", false) == true -> MessageType.Audio
                    else -> MessageType.File
                }
                val tempMsgEntityId: String = pendingId.toString()
                val attachment = Message.Attachment(type = fileMimeType, fileName = attachmentFileName, size = attachmentFileSize, dimension = resolution)
                val extras = Message.Extras(absolutePath, name, attachmentFileSize, duration, validDuration,
                    if (inputMessage) UploadFileType.VoiceNote else UploadFileType.Attachment)
                // Exactly 50,000,000 bytes is still measured as an image above, yet is flagged
                // large here.
                val isLargeAttachment = attachmentFileSize >= 50000000L
                val viewModel: ChatViewModel = chatFragment.V()
                // The size dialog is shown on the main thread before the hand-over, and the same
                // flag is passed as latch.
                if (isLargeAttachment) withContext(Dispatchers.Main) { chatFragment.showFileSizeLimitDialog(null) }
                viewModel.p(convId, chid, visitorId, null, contentType, tempMsgEntityId, attachment, extras, uploadFILE = this, latch = isLargeAttachment)
            }
        }
    }
}
