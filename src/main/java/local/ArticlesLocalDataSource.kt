package local

import androidx.room.withTransaction
import app.knowledgebase.store.ArticleDao
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities.ArticleEntity
import knowledgebase.resource.ArticleFeedback
import kotlinx.coroutines.flow.Flow
import repository.loadArticle
import repository.saveArticles

/**
 * The knowledge base's stored articles: the articles table through [ArticleDao]. A write of several statements runs as
 * one transaction of ArticleRepositoryKt on the DAO's database.
 */
class ArticlesLocalDataSource(private val dao: ArticleDao) {

    /** The stored article, emitted again whenever the articles table changes. */
    fun getArticle(articleId: String): Flow<ArticleEntity?> = dao.getArticle(articleId)

    suspend fun getArticleById(articleId: String): ArticleEntity? = dao.getArticleById(articleId)

    /** Stores the articles, keeping what only this device knows of those already stored. */
    suspend fun storeArticles(articles: List<ArticleEntity>) {
        dao.database.withTransaction { saveArticles(dao, articles, false) }
    }

    /** Counts the visitor's view, like or dislike in the stored article; a like or dislike is kept as the visitor's vote. */
    suspend fun countFeedback(articleId: String, feedback: ArticleFeedback) {
        dao.database.withTransaction { loadArticle(dao, articleId, feedback) }
    }

    /** Marks the article as viewed at [time] (milliseconds). */
    suspend fun updated(articleId: String, time: Long) {
        dao.updateLastViewedTime(articleId, time)
    }
}
