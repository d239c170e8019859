package usecase

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import knowledgebase.resource.ArticleFeedback
import repository.KnowledgeBaseRepository

/** Sends the visitor's like or dislike of an article and keeps it with the stored article. */
class ArticleLikeSource(val repository: KnowledgeBaseRepository) {

    suspend operator fun invoke(articleId: String, languageCode: String?, feedback: ArticleFeedback): SalesIQResult<Unit> =
        repository.vote(articleId, languageCode, feedback)
}
