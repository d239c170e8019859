/*
 * Calls markAsRead for the category. On success it adds the id to vm.F, and on failure it passes
 * the error message to i0_2.d. Either way, it then sets vm.v's inner value to LoadState.Completed.
 */
package app.knowledgebase.tasks

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel
import com.zoho.livechat.android.utils.i0_2
import com.zoho.livechat.android.modules.common.result.SalesIQResult

internal suspend fun markArticleReadCoroutine(
    vm: ArticlesViewModel,
    categoryId: String,
) {
    val result = vm.d.value.markAsRead(categoryId = categoryId)
    if (result.isSuccess) {
        result.data as Boolean
        vm.F.add(categoryId)
    }
    if (!result.isSuccess) {
        val error = result.error as SalesIQResult.Error
        i0_2.d(error.message, 1)
    }
    vm.v.value.value = LoadState.Completed
}
