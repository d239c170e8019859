/*
 * Writes the image stream to a file named from the prefix and message time, then decodes that file
 * into a Drawable. Both results go back through the caller's Ref holders. The caller runs this on
 * the IO dispatcher.
 */
package app.chat2

import android.graphics.drawable.Drawable
import com.zoho.livechat.android.utils.s_2
import java.io.File
import java.io.InputStream
import kotlin.jvm.internal.Ref

internal class ImagePreviewLoader(
    private val fileRef: Ref.ObjectRef<File?>,
    private val stream: InputStream,
    private val fileNamePrefix: String,
    private val messageTime: Long,
    private val drawableRef: Ref.ObjectRef<Drawable?>
) {
    fun load() {
        val fileName = s_2.getFileName(fileNamePrefix, messageTime)
        fileRef.element = s_2.writeImageToFile(stream, fileName)
        // When writing gives no file path, the drawable is set to null.
        drawableRef.element = if (fileRef.element?.absolutePath == null) {
            null
        } else {
            Drawable.createFromPath(fileRef.element?.absolutePath)
        }
    }
}
