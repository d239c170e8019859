package app.imageloader

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.util.ViewUtils
import com.zoho.livechat.android.utils.LiveChatUtil
import java.io.File
import java.io.FileInputStream

/**
 * Puts a copy of an image of the chat into the device's shared Pictures, where the gallery and other
 * apps find it. name is the file name to give the copy; when it is only an extension (".jpg"), the
 * copy is named by id, or by the current time when id is null, followed by that extension.
 * Runs on the caller's thread (the callers start it on a new one); failures are only logged.
 */
class ShareImageTask(
    private val file: File?,
    private val id: String?,
    private val context: Context,
    private val name: String?
) : Runnable {

    override fun run() {
        val source = file ?: return
        if (!source.exists()) return
        val fileName = when {
            name.isNullOrEmpty() -> source.name
            name.startsWith(".") -> (id ?: "IMG_${System.currentTimeMillis()}") + name
            else -> name
        }
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val resolver = context.contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
                resolver.openOutputStream(uri)?.use { output ->
                    FileInputStream(source).use { input -> input.copyTo(output) }
                }
            } else {
                @Suppress("DEPRECATION")
                val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                ImageLoader.copyFile(source, File(pictures, fileName))
            }
            LiveChatUtil.log("Image saved to Pictures: $fileName")
        } catch (e: Exception) {
            LiveChatUtil.log(e)
        }
    }
}
