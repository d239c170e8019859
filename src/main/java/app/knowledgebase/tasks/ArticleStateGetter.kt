/*
 * Reads vm.i.value again on each call instead of keeping it from construction.
 */
package app.knowledgebase.tasks

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticleViewModel

class ArticleStateGetter(
    private val vm: ArticleViewModel
) : () -> Any? {
    override fun invoke(): Any? = vm.i.value
}
