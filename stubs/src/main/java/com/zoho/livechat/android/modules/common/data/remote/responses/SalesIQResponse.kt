// Stand-in for the chat SDK's envelope of its server's answers: written from its callers in the tree
// (app.messages.MessageRepository, the conversation manager). A successful answer of the server is
// {"data": ..., "more_data_available": ..}; a refused one has an HTTP error status and the body
// {"error": {"code": .., "message": ..}} (an ErrorResponse).
package com.zoho.livechat.android.modules.common.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.zoho.livechat.android.modules.common.result.SalesIQResult

data class SalesIQResponse<T>(
    @SerializedName("data") val data: T? = null,
    @Transient val error: Error? = null,
    @SerializedName("more_data_available") val moreDataAvailable: Boolean = false
) {

    val isSuccess: Boolean
        get() = error == null

    /** The server's error body, or the exception that kept the call from getting an answer. */
    data class Error(
        val errorResponse: ErrorResponse? = null,
        @Transient val throwable: Throwable? = null
    ) {
        val code: Int?
            get() = errorResponse?.error?.code

        val message: String?
            get() = errorResponse?.error?.message ?: throwable?.message

        data class ErrorResponse(@SerializedName("error") val error: Error?) {
            data class Error(
                @SerializedName("code") val code: Int?,
                @SerializedName("message") val message: String?
            )
        }
    }

    companion object {
        fun <T> failure(throwable: Throwable): SalesIQResponse<T> = SalesIQResponse(error = Error(throwable = throwable))
    }
}

/** The repository's result for this answer: its data, or an error with the server's code and message. */
@Suppress("UNCHECKED_CAST")
fun <T> SalesIQResponse<T>.toSalesIQResult(): SalesIQResult<T> {
    val failure = error ?: return SalesIQResult(data as T)
    return SalesIQResult(SalesIQResult.Error(failure.message, failure.code, failure.throwable))
}
