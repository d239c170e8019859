/*
 * Builds the message requests with HttpUrl builders and runs each through call, which decodes the
 * reply envelope with Gson using a type token. The fetches decode a list of MessageResponse. Read
 * and send decode an untyped envelope, then rebuild it as SalesIQResponse<Unit>, keeping success,
 * the error and the more-data flag. Sending wraps the multipart form in ProgressBody so the upload
 * listener hears cumulative byte counts, keyed by the client message id.
 */
package remote

import app.api.ChatApi
import app.json.JsonUtil
import app.messages.UploadProgressListener
import com.google.gson.reflect.TypeToken
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse
import com.zoho.livechat.android.modules.messages.data.remote.responses.MessageResponse
import enums.UploadFileType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okio.BufferedSink
import okio.buffer
import okio.ForwardingSink
import okio.Buffer
import java.io.File
import java.lang.reflect.Type

/**
 * The message calls to the chat server, under {ChatApi.getServiceUrl()}/visitor/v2/{screenName}. A successful answer
 * is a SalesIQResponse envelope in JSON ({"data": .., "more_data_available": ..}; an empty body counts as no data), a
 * refused one an HTTP error status with the body {"error": {"code": .., "message": ..}}; any other answer, or none,
 * becomes a failed response.
 *
 * - GET  conversations/{conversationId}/messages?from=bottom&since=..&before=..&limit=..  (from, since, before optional)
 * - GET  messages?zldt=..
 * - POST conversations/{chatId}/messages/{messageId}/read  (empty form)
 * - POST conversations/{conversationId}/messages  (multipart form: client_message_id, sid, utssid, text,
 *        replied_message, file_name, upload_file_type, file_type, and a "file" part per file)
 */
internal class MessagesRemoteDataSource(private val client: OkHttpClient = OkHttpClient()) {

    /**
     * Segments go through the builder, so each is percent-encoded. The screen name becomes a
     * single segment after visitor/v2.
     */
    private fun url(screenName: String): HttpUrl.Builder =
        (ChatApi.getServiceUrl().trimEnd('/') + "/visitor/v2/").toHttpUrl().newBuilder().addPathSegment(screenName)

    /**
     * type must describe the whole SalesIQResponse<T>, because Gson cannot recover the erased T.
     * The blocking execute() runs on Dispatchers.IO.
     */
    private suspend fun <T> call(request: Request, type: Type): SalesIQResponse<T> = withContext(Dispatchers.IO) {
        runCatching {
            client.newCall(request).execute().use { response ->
                val body = response.body?.string()
                if (response.isSuccessful) {
                    // An empty successful body becomes an empty envelope without going to Gson.
                    if (body.isNullOrEmpty()) SalesIQResponse() else JsonUtil.gson.fromJson<SalesIQResponse<T>>(body, type)
                } else {
                    // A body that is not valid error JSON yields null here instead of failing the
                    // call.
                    val errorResponse = runCatching {
                        JsonUtil.gson.fromJson(body, SalesIQResponse.Error.ErrorResponse::class.java)
                    }.getOrNull()
                    // Only a body with an "error" member counts as a server refusal. For example,
                    // a 404 with an empty body becomes a failure that names the status and the
                    // encoded path.
                    if (errorResponse?.error != null) {
                        SalesIQResponse(error = SalesIQResponse.Error(errorResponse))
                    } else {
                        SalesIQResponse.failure(Throwable("HTTP " + response.code + " for " + request.url.encodedPath))
                    }
                }
            }
        }.getOrElse { SalesIQResponse.failure(it) }
    }

    /**
     * Each token keeps the full generic type, so call can decode a nested list of MessageResponse.
     */
    private val messageListType: Type = object : TypeToken<SalesIQResponse<List<MessageResponse>>>() {}.type
    /**
     * Read and send replies are decoded with an untyped payload because their callers only need
     * success or the error.
     */
    private val unitType: Type = object : TypeToken<SalesIQResponse<Any?>>() {}.type

    suspend fun getMessages(
        screenName: String,
        conversationId: String,
        from: String?,
        since: Long?,
        before: Long?,
        limit: Int
    ): SalesIQResponse<List<MessageResponse>> {
        // With from, since and before all null, the query holds only limit, e.g.
        // messages?limit=25.
        val url = url(screenName)
            .addPathSegment("conversations").addPathSegment(conversationId).addPathSegment("messages")
            .apply {
                // Each optional filter is added only when it is given.
                if (from != null) addQueryParameter("from", from)
                if (since != null) addQueryParameter("since", since.toString())
                if (before != null) addQueryParameter("before", before.toString())
            }
            .addQueryParameter("limit", limit.toString())
            .build()
        return call(Request.Builder().url(url).get().build(), messageListType)
    }

    suspend fun getMessagesByZldt(screenName: String, zldt: String): SalesIQResponse<List<MessageResponse>> {
        val url = url(screenName).addPathSegment("messages").addQueryParameter("zldt", zldt).build()
        return call(Request.Builder().url(url).get().build(), messageListType)
    }

    suspend fun readMessage(screenName: String, chatId: String?, messageId: String?): SalesIQResponse<Unit> {
        val url = url(screenName)
            .addPathSegment("conversations").addPathSegment(chatId.orEmpty())
            .addPathSegment("messages").addPathSegment(messageId.orEmpty()).addPathSegment("read")
            .build()
        // The POST carries an empty form body because OkHttp requires a body for POST.
        val response: SalesIQResponse<Any?> =
            call(Request.Builder().url(url).post(FormBody.Builder().build()).build(), unitType)
        // The payload becomes Unit on success and null otherwise. The error and the more-data flag
        // pass through unchanged.
        return SalesIQResponse(if (response.isSuccess) Unit else null, response.error, response.moreDataAvailable)
    }

    suspend fun sendMessage(
        screenName: String,
        conversationId: String,
        clientMessageId: String,
        sid: String?,
        utsSid: String?,
        message: String?,
        respondedMessage: String?,
        files: List<File>?,
        fileName: String?,
        uploadFileType: UploadFileType,
        fileType: String?,
        uploadListener: UploadProgressListener
    ): SalesIQResponse<Unit> {
        val url = url(screenName)
            .addPathSegment("conversations").addPathSegment(conversationId).addPathSegment("messages")
            .build()
        // client_message_id and upload_file_type are always sent. The other fields are added only
        // when they are non-null.
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("client_message_id", clientMessageId)
            .addFormDataPart("upload_file_type", uploadFileType.name)
        sid?.let { form.addFormDataPart("sid", it) }
        utsSid?.let { form.addFormDataPart("utssid", it) }
        message?.let { form.addFormDataPart("text", it) }
        respondedMessage?.let { form.addFormDataPart("replied_message", it) }
        fileName?.let { form.addFormDataPart("file_name", it) }
        fileType?.let { form.addFormDataPart("file_type", it) }
        // Each file is sent as its own "file" part. A given fileName replaces every file's own
        // name, and a missing or unparseable fileType leaves the part without a content type.
        files?.forEach { file ->
            form.addFormDataPart("file", fileName ?: file.name, file.asRequestBody(fileType?.toMediaTypeOrNull()))
        }
        // Progress is reported under clientMessageId so the listener can match it to the message
        // being sent.
        val body = ProgressBody(form.build()) { sent, total -> uploadListener.onProgress(clientMessageId, sent, total) }
        val response: SalesIQResponse<Any?> = call(Request.Builder().url(url).post(body).build(), unitType)
        // Shaped like readMessage's result: Unit on success, otherwise null with the error kept.
        return SalesIQResponse(if (response.isSuccess) Unit else null, response.error, response.moreDataAvailable)
    }

    /** Reports the bytes written of [body] as they go out. */
    private class ProgressBody(
        private val body: RequestBody,
        private val onProgress: (Long, Long) -> Unit
    ) : RequestBody() {
        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        /**
         * total is passed on as contentLength() gives it, which can be -1 when the length is
         * unknown.
         */
        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            var sent = 0L
            // The counting sink sits beneath a new buffer, so progress fires as buffered chunks
            // reach the real sink, not on every write the body makes.
            val counting = object : ForwardingSink(sink) {
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    sent += byteCount
                    // sent is cumulative. For example, a 10000-byte body written in chunks of 8192
                    // and 1808 bytes reports 8192 and then 10000, each against 10000.
                    onProgress(sent, total)
                }
            }.buffer()
            body.writeTo(counting)
            // The flush pushes bytes still held in the wrapping buffer, so the last report reaches
            // the full count.
            counting.flush()
        }
    }
}
