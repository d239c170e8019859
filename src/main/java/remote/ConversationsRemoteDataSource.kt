/*
 * Sends the visitor-side conversation requests (join, open, leave a message and per-conversation
 * actions) through one private post helper. Each public method supplies a path, a list of form
 * fields and a parser for the reply's "data" element. post drops null fields, sends the form on
 * the IO dispatcher and turns the reply into a SalesIQResponse: parsed data on success, the
 * server's error body or the HTTP code and reason on refusal, and a failure for anything thrown.
 */
package remote

import app.api.ChatApi
import app.json.JsonUtil
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQError
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse.Error.ErrorResponse
import com.zoho.livechat.android.modules.conversations.data.remote.entities.ConversationResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The conversation requests to the chat server (ChatApi.getServiceUrl()). Every call is a
 * form-encoded POST; a successful reply carries its payload under "data", a failed one an
 * {"error": {"code", "message"}} body.
 */
class ConversationsRemoteDataSource {

    /**
     * Built on first use and shared by every request this instance makes.
     */
    private val client by lazy { OkHttpClient() }

    /** POST visitor/v2/{screen}/conversations/{id}/join */
    suspend fun join(
        screenName: String,
        conversationId: String,
        sessionId: String,
        visitorWmsId: String
    ): SalesIQResponse<Unit> = post(
        "visitor/v2/$screenName/conversations/$conversationId/join",
        listOf("sid" to sessionId, "visitor_id" to visitorWmsId)
    ) { }

    /** POST visitor/v2/{screen}/conversations */
    suspend fun openConversation(
        screenName: String,
        appId: String,
        visitorWmsId: String,
        question: String,
        acknowledgementKey: String,
        messageId: String,
        departmentId: String?,
        isLoggerEnabled: Boolean,
        isTriggered: Boolean,
        isProactive: Boolean,
        sessionId: String?,
        avuid: String?,
        cvuid: String?,
        visitorName: String?,
        email: String?,
        phone: String?,
        attenderId: String?,
        attenderEmail: String?,
        zldp: String?,
        visitorExtras: Any?,
        extraData: String?,
        customInfo: String?
    ): SalesIQResponse<ConversationResponse> = post(
        "visitor/v2/$screenName/conversations",
        listOf(
            "app_id" to appId,
            "visitor_id" to visitorWmsId,
            "question" to question,
            "acknowledgement_key" to acknowledgementKey,
            "message_id" to messageId,
            "department_id" to departmentId,
            "logger_enabled" to isLoggerEnabled,
            "triggered" to isTriggered,
            "proactive" to isProactive,
            "sid" to sessionId,
            "avuid" to avuid,
            "cvuid" to cvuid,
            "name" to visitorName,
            "email" to email,
            "phone" to phone,
            "attender_id" to attenderId,
            "attender_email" to attenderEmail,
            "zldp" to zldp,
            "visitor_info" to visitorExtras?.let { it as? String ?: JsonUtil.gson.toJson(it) },
            "extra_data" to extraData,
            "custom_info" to customInfo
        ),
        ::toConversation
    )

    /** POST visitor/v2/{screen}/leavemessage */
    suspend fun leaveMessage(
        screenName: String,
        visitorWmsId: String,
        visitorName: String?,
        email: String?,
        phone: String?,
        avuid: String?,
        cvuid: String?,
        extraData: String?,
        customInfo: String?,
        messageText: String?,
        departmentId: String?,
        acknowledgementKey: String
    ): SalesIQResponse<ConversationResponse> = post(
        "visitor/v2/$screenName/leavemessage",
        listOf(
            "visitor_id" to visitorWmsId,
            "name" to visitorName,
            "email" to email,
            "phone" to phone,
            "avuid" to avuid,
            "cvuid" to cvuid,
            "extra_data" to extraData,
            "custom_info" to customInfo,
            "message" to messageText,
            "department_id" to departmentId,
            "acknowledgement_key" to acknowledgementKey
        ),
        ::toConversation
    )

    /** POST visitor/v2/{screen}/conversations/{id}/{action}: end, cancel, feedback, botfeedback, transcript, translation. */
    suspend fun conversationAction(
        screenName: String,
        conversationId: String,
        action: String,
        params: List<Pair<String, Any?>>
    ): SalesIQResponse<JsonElement> = post("visitor/v2/$screenName/conversations/$conversationId/$action", params) { it }

    /**
     * A missing or JSON-null "data" gives null rather than an empty object. Otherwise Gson maps
     * the element onto ConversationResponse.
     */
    private fun toConversation(data: JsonElement?): ConversationResponse? =
        data?.takeUnless { it.isJsonNull }?.let { JsonUtil.gson.fromJson(it, ConversationResponse::class.java) }

    /** Sends the non-null parameters; a missing server address or a transport error is a failure. */
    private suspend fun <T> post(
        path: String,
        params: List<Pair<String, Any?>>,
        parse: (JsonElement?) -> T?
    ): SalesIQResponse<T> = withContext(Dispatchers.IO) {
        // Checked before any other work, so a missing server address fails at once without
        // touching the network.
        val base = ChatApi.getServiceUrl()
            ?: return@withContext SalesIQResponse.failure<T>(Throwable("The chat server address is not set"))
        // Anything thrown below, from a bad URL to a transport error or an unparseable successful
        // body, becomes a failed response.
        runCatching {
            val form = FormBody.Builder()
            for ((name, value) in params) {
                // Null values are left out and the others are sent through toString(), so a
                // Boolean is sent as text, e.g. triggered=true.
                if (value != null) form.add(name, value.toString())
            }
            // trimEnd makes a base that ends in "/" still get exactly one slash before the path.
            val request = Request.Builder()
                .url(base.trimEnd('/') + "/" + path)
                .post(form.build())
                .build()
            // use closes the response after its body has been read, which releases the connection.
            client.newCall(request).execute().use { response ->
                val body = response.body?.string()
                // A missing or blank body leaves json null, so a success then carries parse(null).
                val json = body?.takeIf { it.isNotBlank() }?.let {
                    // Unparseable JSON is rethrown only on success. On a refusal it is dropped,
                    // and the HTTP status is used instead.
                    runCatching { JsonParser.parseString(it) }.getOrElse { e -> if (response.isSuccessful) throw e else null }
                }
                if (response.isSuccessful) {
                    // A body that is not an object, or that has no "data", passes null to parse.
                    // join's parser ignores its input and yields Unit either way.
                    val data = json?.takeIf { it.isJsonObject }?.asJsonObject?.get("data")
                    SalesIQResponse(data = parse(data))
                } else {
                    // The server's own error is used when the body is an object whose "error"
                    // member parses. Otherwise, e.g. a 502 with an HTML page, the error is built
                    // from the status code and reason phrase.
                    val errorResponse = json?.takeIf { it.isJsonObject }
                        ?.let { JsonUtil.gson.fromJson(it, ErrorResponse::class.java) }
                        ?.takeIf { it.error != null }
                        ?: ErrorResponse(ErrorResponse.Error(response.code, response.message))
                    // A refusal comes back as an error response, not a thrown failure, so callers
                    // can read its code and message.
                    SalesIQResponse<T>(error = SalesIQError(errorResponse = errorResponse))
                }
            }
        }.getOrElse { SalesIQResponse.failure(it) }
    }
}
