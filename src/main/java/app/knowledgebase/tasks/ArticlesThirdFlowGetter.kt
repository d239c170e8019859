/*
 * Reads vm.z.value again on every call instead of capturing it once.
 */
package app.knowledgebase.tasks

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel

class ArticlesThirdFlowGetter(
    private val vm: ArticlesViewModel
) : () -> Any? {
    override fun invoke(): Any? = vm.z.value
}
