package repository

import app.knowledgebase.store.ArticleDao
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities.ArticleCategoryEntity
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities.ArticleEntity
import knowledgebase.resource.ArticleFeedback

/*
 * The article DAO's transactions. The callers (app.chat.steps.ChatRepository through DispatchQuery, DeliverArticles and
 * DispatchFunction) run each inside one transaction on the DAO's database, so a failure leaves the tables as they were.
 */

/**
 * Stores the categories fetched for a department under a parent category. With [replace], the stored categories of that
 * scope which the server no longer sends are deleted first.
 */
suspend fun syncArticles(
    dao: ArticleDao,
    departmentId: String?,
    parentCategoryId: String?,
    replace: Boolean,
    categories: List<ArticleCategoryEntity>,
) {
    if (replace) {
        val names = dao.getCategoryIds(departmentId, parentCategoryId)
        val incoming = categories.mapTo(HashSet()) { it.id }
        val collected = names.filterNotTo(ArrayList()) { it in incoming }
        if (collected.isNotEmpty()) dao.deleteCategories(collected)
    }
    dao.insertCategories(categories)
}

/**
 * Stores the articles fetched for a department and category. With [replace], the stored articles of that scope which the
 * server no longer sends are deleted first, except those viewed, viewed from search or rated.
 */
suspend fun fetchArticles(
    dao: ArticleDao,
    departmentId: String?,
    categoryId: String?,
    replace: Boolean,
    articles: List<ArticleEntity>,
) {
    if (replace) {
        val names = dao.getArticleIds(departmentId, categoryId)
        val incoming = articles.mapTo(HashSet()) { it.id }
        val collected = names.filterNotTo(ArrayList()) { it in incoming }
        if (collected.isNotEmpty()) dao.deleteArticles(collected)
    }
    saveArticles(dao, articles, false)
}

/**
 * Writes the articles, keeping what only this device knows of a stored one (when it was viewed, viewed from search, and
 * the visitor's vote). With [deleteUnused], the articles never viewed, viewed from search or rated are deleted first.
 */
suspend fun saveArticles(dao: ArticleDao, articles: List<ArticleEntity>, deleteUnused: Boolean) {
    if (deleteUnused) dao.deleteUnusedArticles()
    for (entity in articles) {
        val stored = dao.getArticleById(entity.id)
        dao.insert(
            if (stored == null) entity else entity.copy(
                lastViewedTime = stored.lastViewedTime,
                recentlyViewedTimeFromSearch = stored.recentlyViewedTimeFromSearch,
                ratedType = stored.ratedType,
            )
        )
    }
}

/**
 * Counts a view, like or dislike of a stored article in its stats ("viewed", "liked", "disliked"); a like or dislike is
 * also kept as the visitor's vote. An article not stored is left alone.
 */
suspend fun loadArticle(dao: ArticleDao, articleId: String, action: ArticleFeedback) {
    val stored = dao.getArticleById(articleId) ?: return
    val stats = stored.stats?.let { runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull() } ?: JsonObject()
    val count = stats.get(action.value)?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
    stats.addProperty(action.value, count + 1)
    dao.updateStats(articleId, stats.toString())
    if (action != ArticleFeedback.Viewed) dao.updateRatedType(articleId, action)
}

/**
 * The code of a chat server error answer ({"error":{"code":..,"message":..}}); -1 when the body holds none or
 * is not such an answer.
 */
fun parseErrorCode(body: String?): Int {
    val answer = runCatching { app.json.JsonUtil.parse(body) }.getOrNull()
    val error = (answer as? java.util.Hashtable<*, *>)?.get("error") as? java.util.Hashtable<*, *>
    val code = error?.get("code") ?: return -1
    return (code as? Number)?.toInt() ?: code.toString().trim().toIntOrNull() ?: -1
}
