package sync

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContextProvider
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * Per-chat bookkeeping of the message fetches: the server time of the last message fetched from the bottom of a chat
 * (kept in the SDK's "siq_session" preferences as "messages_sync_time_{chatId}"), and what happens on a failed send.
 */
internal class MessagesHelper {

    private fun preferences(): SharedPreferences? =
        AppContextProvider.getApplication()?.getSharedPreferences("siq_session", Context.MODE_PRIVATE)

    private fun key(chatId: String) = "messages_sync_time_$chatId"

    /** The saved sync time of the chat, or null when none is saved. */
    fun getLastSyncTime(chatId: String): SalesIQResult<Long?> {
        val preferences = preferences()
        val time = if (preferences != null && preferences.contains(key(chatId))) {
            preferences.getLong(key(chatId), 0L)
        } else {
            null
        }
        return SalesIQResult(time)
    }

    /** Saves the chat's sync time; null removes it. */
    fun saveLastSyncTime(chatId: String, time: Long?) {
        val editor = preferences()?.edit() ?: return
        if (time == null) editor.remove(key(chatId)) else editor.putLong(key(chatId), time)
        editor.apply()
    }

    /** A send that the server refused: its error code goes to the SDK's debug log with the conversation. */
    fun handleErrorCode(code: Int, conversationId: String) {
        LiveChatUtil.log("Message send failed with code $code in conversation $conversationId")
    }
}
