/*
 * Handles clicks on the preview overlay's send area. It first removes the overlay from the window,
 * then starts the upload through ChatFragment.uploadFile. Any throwable from the upload goes to
 * LiveChatUtil.log instead of propagating.
 */
package app.chat2

import android.view.View
import android.view.WindowManager
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.livechat.android.utils.LiveChatUtil
import java.io.File
import java.io.InputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class ShareImageClickListener(
    private val windowManager: WindowManager?,
    private val view: View,
    scope: CoroutineScope,
    private val fragment: ChatFragment,
    private val stream: InputStream,
    private val fileRef: Ref.ObjectRef<File?>,
    private val contentType: String?,
    private val messageTimeValue: Long,
    private val fileNamePrefix: String,
    private val messageTime: Long?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Removal happens before the upload is attempted, so the overlay closes even when the
        // upload throws.
        windowManager?.removeViewImmediate(view)
        try {
            // fileRef is read at click time and is null for non-image content. A null contentType
            // makes `!!` throw inside the try, so that case is caught here too.
            ChatFragment.uploadFile(fragment, stream, fileRef.element, contentType!!, messageTimeValue, fileNamePrefix, messageTime)
        } catch (th: Throwable) {
            LiveChatUtil.log(th)
        }
    }
}
