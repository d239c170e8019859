/*
 * Each invocation reads vm.r.value anew, so callers always get its latest value.
 */
package app.knowledgebase.tasks

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel

class ArticlesFourthFlowGetter(
    private val vm: ArticlesViewModel
) : () -> Any? {
    override fun invoke(): Any? = vm.r.value
}
