package preferences

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zoho.livechat.android.modules.common.result.SalesIQResult

/**
 * The visitor's session values and the chat settings, read from the SDK's "siq_session" preferences (the file
 * LiveChatUtil reads and the SDK's configuration and visitor data are written to).
 */
class PreferencesDataSource(private val application: Application) {

    fun getSharedPreferences(): SharedPreferences? =
        application.getSharedPreferences("siq_session", Context.MODE_PRIVATE)

    private fun text(key: String): String? = getSharedPreferences()?.getString(key, null)

    /** The stored flag, or [defaultValue] when it was never written. */
    fun getBoolean(key: String, defaultValue: Boolean): SalesIQResult<Boolean> =
        runCatching { getSharedPreferences()?.getBoolean(key, defaultValue) ?: defaultValue }
            .fold(onSuccess = { SalesIQResult(it) }, onFailure = { SalesIQResult.failure(it) })

    /** The portal's screen name, part of every chat request's path. */
    fun getScreenName(): String? = text("screenname")

    /** The visitor's id on the chat server (its "wmsid"). */
    fun getWmsId(): String? = text("annonid")

    /** The name the visitor's messages are shown under. */
    fun getDisplayName(): String? = text("livechatname")

    /** The token of the visitor's last chat that fetches its messages without a conversation id. */
    fun getZldt(): String? = text("zldt")

    /** The knowledge base's settings (allow_likes, show_creator_image, ...), a JSON object stored as "knowledge_base_config"; null when none is stored. */
    fun knowledgeBaseConfig(): JsonObject? = text("knowledge_base_config")?.let { JsonParser.parseString(it).asJsonObject }
}
