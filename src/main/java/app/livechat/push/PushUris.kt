package app.livechat.push

import android.net.Uri

/** The push-notification table: one row per chat notification shown, cleared when read. */
object PushUris {
    const val TABLE = "SIQ_PUSH_NOTIFICATIONS"

    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://${ConversationContract.AUTHORITY}/push_notifications")
}
