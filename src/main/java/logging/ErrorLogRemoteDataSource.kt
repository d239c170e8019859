/*
 * Reports one error log to the chat server as a JSON POST and returns the outcome as a
 * SalesIQResponse instead of throwing. sendLog builds the body from the log's message and level,
 * then posts it through the injected OkHttpClient. A 2xx status becomes a Unit payload, and any
 * other status or thrown exception becomes a failure.
 */
package logging

import app.api.ChatApi
import com.google.gson.JsonObject
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logs.ErrorLog
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends the chat code's error reports to the chat server:
 * POST {ChatApi.getServiceUrl()}/visitor/v2/{screenName}/errorlogs with the JSON body {"message": .., "level": ..}.
 */
class ErrorLogRemoteDataSource(private val client: OkHttpClient = OkHttpClient()) {

    /**
     * Runs on Dispatchers.IO because execute() blocks the calling thread until the server answers.
     */
    suspend fun sendLog(screenName: String, log: ErrorLog): SalesIQResponse<Unit> = withContext(Dispatchers.IO) {
        // Exceptions from building the request or from the transport, such as no network, come
        // back as a failed response rather than being thrown to the caller.
        runCatching {
            val body = JsonObject().apply {
                addProperty("message", log.message)
                addProperty("level", log.level)
            }.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            val request = Request.Builder()
                .url(ChatApi.getServiceUrl().trimEnd('/') + "/visitor/v2/" + screenName + "/errorlogs")
                .post(body)
                .build()
            // use closes the response and releases its connection. Only the status is checked; the
            // body is never read.
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    SalesIQResponse<Unit>(data = Unit)
                } else {
                    SalesIQResponse.failure(Throwable("Error log was not accepted: HTTP " + response.code))
                }
            }
        }.getOrElse { SalesIQResponse.failure(it) }
    }
}
