/*
 * Each invocation reads vm.B.value anew, so callers always get its latest value.
 */
package app.knowledgebase.tasks

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel

class ArticlesSecondFlowGetter(
    private val vm: ArticlesViewModel
) : () -> Any? {
    override fun invoke(): Any? = vm.B.value
}
