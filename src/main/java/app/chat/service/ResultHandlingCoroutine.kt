package app.chat.service

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the result for the given id and reports success or error on the main dispatcher.
 */
internal suspend fun handleResult(
    result: String,
    forceRefresh: Boolean,
    onSuccess: () -> Unit,
    onError: suspend (SalesIQResult.Error) -> Unit,
) {

    val s = ServiceRegistry.dataService
    // The fetch runs on the caller's dispatcher; only the callbacks switch to Main.
    val result = s.repository.fetch(result)

    if (result.isSuccess) {
        val data: Boolean = result.data
        withContext(Dispatchers.Main) { onSuccess() }
    }
    // Exactly one callback runs per call.
    if (!result.isSuccess) {
        // Throws ClassCastException if the error is another type.
        val e = result.error as SalesIQResult.Error
        withContext(Dispatchers.Main) { onError(e) }
    }
}
