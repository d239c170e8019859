/*
 * Acts as a zero-argument lambda whose result depends on the slot fixed at construction. Slots 0
 * and 3 read a boolean from the stored knowledge base config, and slot 2 returns the current value
 * of vm.l. Every other slot wraps the current value of vm.a in one of several source types.
 */
package app.knowledgebase.tasks

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticleViewModel
import extensions.asSalesIQResult as toSalesIQResult
import repository.KnowledgeBaseRepository
import usecase.ArticleDataSource
import usecase.ArticleFlagSource
import usecase.ArticleLikeSource
import usecase.ArticleRemoteSource
import usecase.ArticleUpdateSource

class ArticleFlagLambda(
    private val vm: ArticleViewModel, private val slot: Int
) : () -> Any? {

    // Reads a flag from the stored knowledge base config; false when it is missing or unreadable.
    private fun readConfigFlag(): Boolean = when (slot) {
        0 -> {
            val repository = vm.f.value.repository as KnowledgeBaseRepository
            runCatching {
                repository.preferences().knowledgeBaseConfig()?.get("allow_likes")
                    ?.let { com.bumptech.glide.c_2.y(it) } ?: false
            }.toSalesIQResult().data ?: false
        }
        else -> {
            val repository = vm.f.value.repository as KnowledgeBaseRepository
            runCatching {
                repository.preferences().knowledgeBaseConfig()?.get("show_creator_image")
                    ?.let { com.bumptech.glide.c_2.y(it) } ?: false
            }.toSalesIQResult().data ?: false
        }
    }

    /**
     * Slot 3 falls into the else branch of readConfigFlag, so it reads show_creator_image. Any
     * slot above 6, or a negative one, yields an ArticleUpdateSource.
     */
    override fun invoke(): Any? = when (slot) {
        0 -> readConfigFlag()
        1 -> ArticleLikeSource(vm.a.value)
        2 -> vm.l.value
        3 -> readConfigFlag()
        4 -> ArticleDataSource(vm.a.value)
        5 -> ArticleFlagSource(vm.a.value)
        6 -> ArticleRemoteSource(vm.a.value)
        else -> ArticleUpdateSource(vm.a.value)
    }
}
