package extensions

import com.google.gson.Gson
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import keys.PreferenceKey

/** The repository's result for this Kotlin result: its value, or a failure carrying its exception. */
fun <T> Result<T>.asSalesIQResult(): SalesIQResult<T> =
    fold(onSuccess = { SalesIQResult(it) }, onFailure = { SalesIQResult.failure(it) })

/** The JSON text read as [type], or null when the text is null or not valid for it. */
fun <T> Gson.fromJsonOrNull(json: String?, type: Class<T>): T? =
    if (json == null) null else runCatching { fromJson(json, type) }.getOrNull()

/** The name this setting has in the preferences. */
fun PreferenceKey.toKey(): String = key
