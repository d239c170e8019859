package app.livechat.push

import android.net.Uri

/**
 * The conversations table (SIQ_CONVERSATIONS) as the content provider serves it. One row per chat;
 * rows are matched by CHATID or CONVID.
 */
object ConversationContract {
    const val AUTHORITY = "app.livechat.push.conversations"
    const val TABLE = "SIQ_CONVERSATIONS"

    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/conversations")

    val uri: Uri
        get() = CONTENT_URI
}
