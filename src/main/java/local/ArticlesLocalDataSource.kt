package local

import androidx.room.withTransaction
import app.knowledgebase.store.ArticleDao
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities.ArticleEntity
import knowledgebase.resource.ArticleFeedback
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities.ArticleCategoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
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

    /** Stores the categories in place of those stored under the same parent (every stored one when [parentCategoryId] is null). */
    suspend fun storeCategories(parentCategoryId: String?, categories: List<ArticleCategoryEntity>) {
        dao.database.withTransaction {
            dao.deleteCategories(dao.getCategoryIds(null, parentCategoryId))
            dao.insertCategories(categories)
        }
    }

    /** The categories right under [parentCategoryId] (the top ones when null), by rank. */
    fun getCategories(parentCategoryId: String?): Flow<List<ArticleCategoryEntity>> =
        dao.getCategories(null, parentCategoryId).map { list -> list.filter { it.parentCategoryId == parentCategoryId } }

    /** The articles of the category (every article when null). */
    fun getArticles(categoryId: String?): Flow<List<ArticleEntity>> = dao.getArticles(null, categoryId)

    fun getRecentlyViewedArticles(): Flow<List<ArticleEntity>> = dao.getRecentlyViewedArticles()

    /** The stored articles whose title holds [searchQuery], among [exceptionalIds] when given, the viewed ones ([savedIds]) first. */
    fun searchArticles(searchQuery: String, exceptionalIds: List<String>, savedIds: List<String>): Flow<List<ArticleEntity>> =
        dao.searchArticles(searchQuery).map { list ->
            list.filter { exceptionalIds.isEmpty() || it.id in exceptionalIds }.sortedBy { it.id !in savedIds }
        }

    /** The ids of the articles opened, the last opened first. */
    suspend fun getViewedIds(): List<String> = dao.getRecentlyViewedArticles().first().map { it.id }
}
