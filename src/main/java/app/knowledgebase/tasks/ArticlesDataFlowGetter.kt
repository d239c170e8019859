/*
 * Reads vm.D.value again on every call instead of capturing it once.
 */
package app.knowledgebase.tasks

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel

class ArticlesDataFlowGetter(
    private val vm: ArticlesViewModel
) : () -> Any? {
    override fun invoke(): Any? = vm.D.value
}
