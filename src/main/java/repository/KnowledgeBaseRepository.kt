package repository

import android.app.Application
import app.knowledgebase.store.ArticleDao
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities.ArticleCategoryEntity
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities.ArticleEntity
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.remote.entities.SalesIQArticleResponse
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import com.zoho.livechat.android.utils.LiveChatUtil
import extensions.asSalesIQResult
import knowledgebase.resource.ArticleFeedback
import knowledgebase.resource.CategoryResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import local.ArticlesLocalDataSource
import preferences.PreferencesDataSource
import remote.KnowledgeBaseRemoteDataSource

/**
 * The knowledge base's articles: read from the chat server and kept in the `articles` table (ArticleDao, written through
 * the transactions of ArticleRepositoryKt), so an article once read can be shown again from the table.
 */
class KnowledgeBaseRepository internal constructor(
    application: Application,
    articleDao: ArticleDao,
    private val remoteDataSource: KnowledgeBaseRemoteDataSource = KnowledgeBaseRemoteDataSource(),
) {

    companion object {
        /** The repository of the SDK's database, once common.getKnowledgeBaseRepository has made it. */
        @Volatile
        var instance: KnowledgeBaseRepository? = null
    }

    private val localDataSource = ArticlesLocalDataSource(articleDao)

    private val preferencesDataSource = PreferencesDataSource(application)

    fun dataSource(): ArticlesLocalDataSource = localDataSource

    fun preferences(): PreferencesDataSource = preferencesDataSource

    /** The stored article, emitted again whenever the articles table changes; null while it is not stored. */
    fun getArticleFlow(articleId: String): Flow<SalesIQResource.Data?> =
        localDataSource.getArticle(articleId).map { it?.toResource() }

    /**
     * Reads the article from the server in [languageCode] (the SDK's language when null) and stores it, keeping what
     * only this device knows of it (when it was viewed, the visitor's vote); gives the stored article.
     */
    suspend fun fetchArticle(articleId: String, languageCode: String?): SalesIQResult<SalesIQResource.Data?> {
        val result = remoteDataSource.fetchArticle(articleId, languageCode ?: LiveChatUtil.getLanguage())
        val response = result.data ?: return SalesIQResult(result.error ?: SalesIQResult.Error("No article $articleId", null, null))
        return runCatching {
            localDataSource.storeArticles(listOf(response.toEntity()))
            localDataSource.getArticleById(articleId)?.toResource()
        }.asSalesIQResult()
    }

    /**
     * Sends the visitor's like or dislike to the server; once it is taken, counts it in the stored article and keeps it
     * as the visitor's vote.
     */
    suspend fun vote(articleId: String, languageCode: String?, feedback: ArticleFeedback): SalesIQResult<Unit> {
        val result = remoteDataSource.vote(articleId, languageCode, feedback)
        if (!result.isSuccess) return result.withData(Unit)
        return runCatching { localDataSource.countFeedback(articleId, feedback) }.asSalesIQResult()
    }

    /** The ids of the articles the visitor opened, the last opened first. */
    suspend fun savedIds(): List<String> = localDataSource.getViewedIds()

    /** The stored categories right under [parentCategoryId] (the top ones when null), as the lists show them. */
    fun getCategories(parentCategoryId: String?): Flow<List<CategoryResource>> =
        localDataSource.getCategories(parentCategoryId).map { list -> list.map { CategoryResource(it.id, it.rank, it.articlesCount, it.name) } }

    /** The stored articles of the category (every article when null). */
    fun getArticles(categoryId: String?): Flow<List<SalesIQResource.Data>> = localDataSource.getArticles(categoryId).map { it.map { a -> a.toResource() } }

    fun getRecentlyViewedArticles(): Flow<List<SalesIQResource.Data>> =
        localDataSource.getRecentlyViewedArticles().map { it.map { a -> a.toResource() } }

    /** Reads the categories under [parentCategoryId] from the server into the table; gives whether there were any. */
    suspend fun syncCategories(parentCategoryId: String?): SalesIQResult<Boolean> {
        val result = remoteDataSource.fetchCategories(parentCategoryId)
        val categories = result.data ?: return SalesIQResult(result.error ?: SalesIQResult.Error("No categories", null, null))
        return runCatching {
            localDataSource.storeCategories(parentCategoryId, categories.map {
                ArticleCategoryEntity(it.id, it.name, it.departmentId, it.parentCategoryId, it.rank ?: 0, it.articlesCount ?: 0)
            })
            categories.isNotEmpty()
        }.asSalesIQResult()
    }

    /** Reads the articles of [categoryId] (or those matching [searchQuery]) from the server into the table; gives whether there were any. */
    suspend fun syncArticles(categoryId: String?, searchQuery: String?): SalesIQResult<Boolean> {
        val result = remoteDataSource.fetchArticles(categoryId, searchQuery)
        val articles = result.data ?: return SalesIQResult(result.error ?: SalesIQResult.Error("No articles", null, null))
        return runCatching {
            localDataSource.storeArticles(articles.map { it.toEntity() })
            articles.isNotEmpty()
        }.asSalesIQResult()
    }
}

/** Maps a flow of stored articles to the articles as the lists show them (slot 4: the search's results). */
class ArticlesMapper(private val flow: Flow<*>?, private val repository: KnowledgeBaseRepository, private val slot: Int) :
        () -> Flow<List<SalesIQResource.Data>>? {
    override fun invoke(): Flow<List<SalesIQResource.Data>>? = flow?.map { list -> (list as List<*>).map { (it as ArticleEntity).toResource() } }
}

/** The row of the articles table for the server's article; JSON-valued fields are kept as their JSON text (as AppUtils.toArticleEntity does). */
private fun SalesIQArticleResponse.toEntity(): ArticleEntity {
    val category = category?.takeIf { it.isJsonObject }?.asJsonObject
    return ArticleEntity(
        id, category?.text("id"), category?.text("name"), title, titles?.toString(), type, enabled, channels?.toString(),
        creator?.toString(), modifier?.toString(), departmentId, language?.toString(), createdTime, modifiedTime, publicUrl,
        publishedTitle, stats?.toString(), content,
    )
}

/** The article as the screens show it: its language code and its view, like and dislike counts read from their JSON. */
private fun ArticleEntity.toResource(): SalesIQResource.Data {
    val language = language?.let { json(it) }
    val stats = stats?.let { json(it) }
    return SalesIQResource.Data(
        id, title, enabled, content,
        language?.let { SalesIQResource.Data.Language(it.text("code")) },
        stats?.let { SalesIQResource.Data.Stats(it.number("viewed") ?: 0, it.number("liked"), it.number("disliked")) },
    )
}

private fun json(text: String): JsonObject? = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull()

private fun JsonObject.text(key: String): String? = get(key)?.takeIf(JsonElement::isJsonPrimitive)?.asString

private fun JsonObject.number(key: String): Int? = get(key)?.takeIf(JsonElement::isJsonPrimitive)?.asInt
