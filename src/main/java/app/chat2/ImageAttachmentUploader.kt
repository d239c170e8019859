/*
 * Reads an image file's byte size and, below the size limit, its pixel bounds. It then builds an
 * attachment and launches the upload in the app-wide scope without waiting for it. The job is
 * stored in FileUploadTracker under "<chid>_<id>". Files of 50,000,000 bytes or more run the
 * size-limit continuation on Main instead of uploading.
 */
package app.chat2

import messaging.MessageFactory
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.coroutines.AppScope
import app.model.MessageType
import registry.PendingIdRegistry
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.s_2
import com.zoho.livechat.android.utils.FileUploadTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

suspend fun ImageAttachmentUploader(
    customId: Long?,
    compressedImageFile: File,
    chat: SalesIQChat,
    fileUrl: String
) {
    // Without a customId a new id comes from PendingIdRegistry. Its string form becomes
    // dbMessageId.
    val customUniqueId: Long = customId ?: PendingIdRegistry.nextId()
    val mimeType = "image/jpg"
    val fileSize = compressedImageFile.length()

    val dimensions: Message.Attachment.Dimension? =
        if (fileSize < 50000000L && mimeType.contains("image")) {
            // Only the bounds are decoded to read the image size
            val options = BitmapFactory.Options()
            // With inJustDecodeBounds, decodeFile returns no pixels and only fills outWidth and
            // outHeight.
            options.inJustDecodeBounds = true
            options.inInputShareable = false
            options.inPurgeable = true
            options.inPreferredConfig = Bitmap.Config.ALPHA_8
            options.inDither = true
            BitmapFactory.decodeFile(compressedImageFile.absolutePath, options)
            val reqWidth = options.outWidth
            val reqHeight = options.outHeight

            s_2.getDimensions(reqWidth, reqHeight)
        } else {
            null
        }

    // A missing chid, visitorid or rchatid returns here, after the bounds decode, with no upload
    // and no size-limit message.
    if (chat.chid == null || chat.visitorid == null || chat.rchatid == null) {
        return
    }
    val chatId = chat.convID
    val deptId = chat.chid
    val visitor = chat.visitorid

    val messageType = MessageType.Image
    val dbMessageId = customUniqueId.toString()

    val attachment = Message.Attachment(
        fileName = fileUrl, size = fileSize,
        type = mimeType, dimension = dimensions

    )

    val extras = MessageFactory.buildFileExtras(compressedImageFile.name)

    // Files at or above the size limit are not uploaded
    if (fileSize >= 50000000L) {
        // The limit check comes after the id check, so this continuation runs only for chats that
        // have all three ids.
        withContext(
            Dispatchers.Main,
            FileSizeLimitContinuation(2, null) as suspend CoroutineScope.() -> Any?
        )
        return
    }

    // The upload is launched in AppScope, so it runs past this call. customId is passed as null
    // and the id travels as dbMessageId.
    val job = AppScope.scope.launch {
        AttachmentUploadCoroutine(
            chatId = chatId,
            deptId = deptId,
            visitor = visitor,
            dbMessageId = dbMessageId,
            customId = null,
            messageType = messageType,
            attachment = attachment,
            extras = extras,
            compressedImageFile = compressedImageFile
        )
    }

    if (compressedImageFile != null) {
        // For example, chid "12" and id 345 give the key "12_345".
        FileUploadTracker.uploadJobs.put(deptId + "_" + dbMessageId, job)
    }
}
