// Stand-in for the chat SDK's ArticleViewModel: written from its callers in the tree (the lambdas and coroutines of
// app.knowledgebase.tasks read its fields; the article screen's feedback buttons call b to vote).
package com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.knowledgebase.tasks.ArticleFlagLambda
import app.knowledgebase.tasks.ConfigFactory
import app.knowledgebase.tasks.LoadState
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import knowledgebase.resource.ArticleFeedback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import repository.KnowledgeBaseRepository
import usecase.ArticleDataSource
import usecase.ArticleLikeSource
import usecase.ArticleUpdateSource

@Suppress("UNCHECKED_CAST")
class ArticleViewModel : ViewModel() {

    /** The knowledge base's repository. */
    val a: Lazy<KnowledgeBaseRepository> = lazy { ConfigFactory.CONFIG_FLOW_FACTORY() as KnowledgeBaseRepository }

    /** Loads the article (LoadArticleCoroutine). */
    val d: Lazy<ArticleDataSource> = lazy { ArticleFlagLambda(this, 4)() as ArticleDataSource }

    /** Gives the repository whose preferences hold the knowledge base's settings. */
    val f: Lazy<ArticleUpdateSource> = lazy { ArticleFlagLambda(this, 7)() as ArticleUpdateSource }

    /** The article shown; null until it is loaded. */
    val i: Lazy<MutableStateFlow<SalesIQResource.Data?>> =
        lazy { ConfigFactory.STATE_FACTORY() as MutableStateFlow<SalesIQResource.Data?> }

    /** How far the article's load has come. */
    val l: Lazy<MutableStateFlow<LoadState>> = lazy { ConfigFactory.STATE_ALT_FACTORY() as MutableStateFlow<LoadState> }

    private val likeSource: Lazy<ArticleLikeSource> = lazy { ArticleFlagLambda(this, 1)() as ArticleLikeSource }

    /** Sends the visitor's like or dislike of the article; the screen has already shown it, so a failure is not shown. */
    fun b(articleId: String, languageCode: String?, feedback: ArticleFeedback) {
        viewModelScope.launch { likeSource.value(articleId, languageCode, feedback) }
    }
}
