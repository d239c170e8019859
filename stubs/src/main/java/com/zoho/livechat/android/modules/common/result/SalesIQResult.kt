// Stand-in for the chat SDK's result of its repositories and use cases: written from its callers in the tree
// (app.messages.MessageRepository, the chat2 send and start handlers, app.chat.service.ResultHandlingCoroutine,
// the conversation manager). A result holds either data or an Error.
package com.zoho.livechat.android.modules.common.result

class SalesIQResult<out T> private constructor(val data: T?, val error: Error?, @Suppress("UNUSED_PARAMETER") tag: Unit) {

    /** A successful result carrying [data]. */
    constructor(data: T) : this(data, null, Unit)

    /** A failed result. */
    constructor(error: Error) : this(null, error, Unit)

    val isSuccess: Boolean
        get() = error == null

    /** The same outcome with [data] in place of this result's data; a failure stays the same failure. */
    fun <R> withData(data: R): SalesIQResult<R> = if (error == null) SalesIQResult(data) else SalesIQResult(error)

    /** Why a call failed: a message, the server's error code when there was one, and the exception when there was one. */
    class Error(val message: String?, val code: Int?, val exception: Throwable?)

    companion object {
        /** A failed result for [throwable]; it fits a result of any data type. */
        fun failure(throwable: Throwable): SalesIQResult<Nothing> =
            SalesIQResult(Error(throwable.message, null, throwable))
    }
}
