package app.articles

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.utils.i0_2
import kotlinx.coroutines.flow.FlowCollector

/** Shows each failure of the list's syncs as a toast, and ends the loading it was part of. */
internal class ArticlesErrorLauncherHolder(private val fragment: ArticlesFragment) : FlowCollector<SalesIQResult.Error> {
    override suspend fun emit(value: SalesIQResult.Error) {
        i0_2.d(value.message, 1)
        fragment.setLoading(false)
        fragment.refreshView()
    }
}
