/*
 * Puts the file that s_2.checkImageDimension returns, given a name from fileName and messageTime,
 * into fileRef. Its length goes into sizeRef, or 0 if none.
 */
package app.chat2

import com.zoho.livechat.android.utils.s_2
import java.io.File
import kotlin.jvm.internal.Ref

fun loadImageSize(
    fileRef: Ref.ObjectRef<File?>,
    imageFile: File,
    fileName: String,
    messageTime: Long,
    sizeRef: Ref.LongRef
) {
    fileRef.element = s_2.checkImageDimension(
        imageFile,
        s_2.getFileName(fileName, messageTime)
    )
    sizeRef.element = fileRef.element?.length() ?: 0
}
