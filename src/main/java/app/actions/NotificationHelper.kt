package app.actions

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/** Posts the system notification of a chat message that arrived while its chat is not on screen. */
object NotificationHelper {
    private const val CHANNEL_ID = "siq_chat_messages"

    @JvmStatic
    fun showNotification(context: Context?, chatId: String?, acknowledgementKey: String?, displayName: String?, message: String?) {
        if (context == null) return
        val manager = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Chat", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(displayName)
            .setContentText(message)
            .setAutoCancel(true)
            .build()
        // One notification per chat: a newer message replaces the older one.
        runCatching { manager.notify((chatId ?: acknowledgementKey).hashCode(), notification) }
    }
}
