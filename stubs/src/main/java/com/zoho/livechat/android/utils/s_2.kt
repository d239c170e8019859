// Stand-in for an R8-renamed file utility of the chat SDK (com.zoho.livechat.android.utils.s_2): written from its
// callers in the tree (messaging/MessageFactory.buildFileExtras, the chat's attachment, image, screenshot and
// voice-message code).
package com.zoho.livechat.android.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.provider.MobilistenInitProvider
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/** The chat's files: kept in the app's files directory, in "chat_files". */
object s_2 {
    /** Images whose longer side is beyond this are scaled down before they are sent. */
    private const val MAX_IMAGE_SIDE = 1600

    /** The folder of the chat's files (as [directory]); the voice messages are recorded into it. */
    class FileCache(val directory: File)

    /** The chat's files folder ("chat_files" in the app's files directory); needs the SDK's application. */
    val fileCache: FileCache
        get() = FileCache(directory())

    private fun directory(): File {
        val application = checkNotNull(MobilistenInitProvider.application) { "The chat SDK is not initialised" }
        return File(application.filesDir, "chat_files")
    }

    /** The chat's file of this name, made in the chat's files folder (which is made when missing). */
    private fun newFile(fileName: String): File {
        val directory = directory()
        if (!directory.exists()) directory.mkdirs()
        return File(directory, fileName)
    }

    /**
     * The chat's file of this name in the chat's files folder (made when missing), there or not: the camera makes it
     * before the photo is taken into it; null without a name or before the SDK's start.
     */
    fun getFileFromDisk(fileName: String?): File? {
        if (MobilistenInitProvider.application == null) return null
        return newFile(fileName ?: return null)
    }

    /**
     * The stored name of a chat file: the name with "_id" put before its extension, so files of the same name in
     * different messages differ ("photo.jpg" and 42 give "photo_42.jpg"; a name with no extension gets "_42" at its
     * end). The chat cuts the id off again at the last underscore when it shows or sends the name.
     */
    fun getFileName(fileName: String?, id: Long): String {
        val name = fileName ?: ""
        val dot = name.lastIndexOf('.')
        return if (dot > 0) name.substring(0, dot) + "_" + id + name.substring(dot) else name + "_" + id
    }

    /**
     * The display name of the picked file: the content provider's OpenableColumns.DISPLAY_NAME, else the last
     * segment of the URI's path; "" for no URI.
     */
    fun getFileNameFromUri(uri: Uri?): String {
        if (uri == null) return ""
        if ("content" == uri.scheme) {
            val application = MobilistenInitProvider.application
            try {
                application?.contentResolver?.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index >= 0 && cursor.moveToFirst() && !cursor.isNull(index)) return cursor.getString(index)
                }
            } catch (e: RuntimeException) {
                LiveChatUtil.log(e)
            }
        }
        return uri.lastPathSegment ?: uri.path?.substringAfterLast('/') ?: ""
    }

    /** Writes the stream into the chat's file of this name (closing the stream); null when it cannot be written. */
    fun writeImageToFile(stream: InputStream?, fileName: String?): File? {
        if (stream == null || fileName == null) return null
        return try {
            val file = newFile(fileName)
            stream.use { input -> FileOutputStream(file).use { output -> input.copyTo(output) } }
            file
        } catch (e: Exception) {
            LiveChatUtil.log(e)
            null
        }
    }

    /**
     * Puts the image (a screenshot or a captured photo) among the chat's files under this name and returns that
     * file; an image already there is returned as it is. With no image the returned file does not exist.
     */
    fun putImageInSdcard(image: File?, fileName: String?): File {
        val target = newFile(fileName ?: image?.name ?: "image_" + System.currentTimeMillis() + ".jpg")
        if (image != null && image.exists() && image.absolutePath != target.absolutePath) {
            image.copyTo(target, true)
        }
        return target
    }

    /** The width and height of an image as read from its bounds; null when they could not be read (-1 or 0). */
    fun getDimensions(width: Int, height: Int): Message.Attachment.Dimension? {
        return if (width > 0 && height > 0) Message.Attachment.Dimension(width, height) else null
    }

    /**
     * The image to send, as the chat's file of this name: an image whose longer side is beyond 1600 pixels is
     * scaled down (JPEG), any other file is copied as it is. Null when the image cannot be read or written.
     */
    fun checkImageDimension(imageFile: File?, fileName: String?): File? {
        if (imageFile == null || fileName == null || !imageFile.exists()) return null
        return try {
            val target = newFile(fileName)
            val bounds = BitmapFactory.Options()
            bounds.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imageFile.absolutePath, bounds)
            val longerSide = maxOf(bounds.outWidth, bounds.outHeight)
            if (longerSide > MAX_IMAGE_SIDE) {
                var sampleSize = 1
                while (longerSide / (sampleSize * 2) >= MAX_IMAGE_SIDE) sampleSize *= 2
                val options = BitmapFactory.Options()
                options.inSampleSize = sampleSize
                val decoded = BitmapFactory.decodeFile(imageFile.absolutePath, options) ?: return null
                val scale = MAX_IMAGE_SIDE.toFloat() / maxOf(decoded.width, decoded.height)
                val bitmap = if (scale < 1f) {
                    Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt().coerceAtLeast(1),
                        (decoded.height * scale).toInt().coerceAtLeast(1), true)
                } else decoded
                FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            } else if (imageFile.absolutePath != target.absolutePath) {
                imageFile.copyTo(target, true)
            }
            target
        } catch (e: Exception) {
            LiveChatUtil.log(e)
            null
        }
    }

    /**
     * Draws the view (the current activity's root) down to bottom (the visible frame's bottom, so an open keyboard
     * is left out) into a JPEG among the chat's files, named "screenshot_<time>_capture.jpg" (its second part is the
     * id the screenshot is sent with). Null when the view has no size or the file cannot be written.
     */
    fun takeScreenshot(view: View?, bottom: Int): File? {
        if (view == null) return null
        val height = if (bottom in 1..view.height) bottom else view.height
        if (view.width <= 0 || height <= 0) return null
        return try {
            val bitmap = Bitmap.createBitmap(view.width, height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = newFile("screenshot_" + System.currentTimeMillis() + "_capture.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            bitmap.recycle()
            file
        } catch (e: Exception) {
            LiveChatUtil.log(e)
            null
        }
    }
}
