/*
 * Wraps knowledge-base and conversation store operations behind methods that each return an
 * ErrorLevel built from a Result. Each method takes the DAO from the lazy api property and builds
 * a task object around it. It then hands that task, with the DAO's dispatcher, to either
 * ColorUtils.launchIO or ConstraintHelpers.runInContext. Anything thrown while doing so is caught
 * by runCatching and converted by JsonParser.toErrorLevel. One shared instance lives in the
 * companion and is created by ServiceProvider under LOCK.
 */
package app.chat.steps

import app.constraint.ConstraintHelpers
import app.conversation.ConversationTask
import app.error.ErrorLevel
import app.json.JsonParser
import knowledgebase.resource.ArticleFeedback
import app.knowledgebase.store.ArticleCleanupTask
import app.knowledgebase.store.ArticleDao
import app.knowledgebase.store.ArticleStringUpdateTask
import app.knowledgebase.store.ArticleTimestampTask
import app.knowledgebase.store.DeliverArticles
import app.knowledgebase.store.DispatchFunction
import app.knowledgebase.store.DispatchQuery
import app.view.ColorUtils

/**
 * The DAO is built through DatabaseProvider on the first access of api. Because lazy defaults to
 * synchronized mode, it is built at most once per repository and every later access reuses it.
 */
internal class ChatRepository {

    /** Lazily-initialised DAO. */
    private val apiLazy: Lazy<ArticleDao> = lazy(DatabaseProvider.INSTANCE)

    /** Accessor for the lazily created DAO. */
    val api: ArticleDao
        get() = apiLazy.value

    /**
     * Both reads of api return the same DAO, so two cleanup tasks go to one dispatcher, differing
     * only in their final argument, 0 then 1.
     */
    suspend fun refreshSession(): ErrorLevel {
        val result: Result<Unit> = runCatching {
            val dao: ArticleDao = api
            ColorUtils.launchIO(dao.dispatcher, ArticleCleanupTask(dao, 0))
            val nextDao: ArticleDao = api
            ColorUtils.launchIO(nextDao.dispatcher, ArticleCleanupTask(nextDao, 1))
        }
        return JsonParser.toErrorLevel(result)
    }

    /**
     * This differs from uploadAttachments only in the list type and the final DispatchQuery
     * argument, 1 here and 0 there.
     */
    suspend fun uploadFiles(
        ticketId: String,
        resumeId: String,
        fileMetadataList: ArrayList<*>,
        forceUpload: Boolean
    ): ErrorLevel {
        val result: Result<Unit> = runCatching {
            val dao: ArticleDao = api
            ConstraintHelpers.runInContext(dao.dispatcher, DispatchQuery(dao, ticketId, resumeId, forceUpload, fileMetadataList, 1))
        }
        return JsonParser.toErrorLevel(result)
    }

    suspend fun uploadAttachments(
        ticketId: String,
        resumeId: String,
        attachments: List<*>,
        forceUpload: Boolean
    ): ErrorLevel {
        val result: Result<Unit> = runCatching {
            val dao: ArticleDao = api
            ConstraintHelpers.runInContext(dao.dispatcher, DispatchQuery(dao, ticketId, resumeId, forceUpload, attachments, 0))
        }
        return JsonParser.toErrorLevel(result)
    }

    suspend fun deleteConversation(chatId: String): ErrorLevel {
        val result: Result<Unit> = runCatching {
            val dao: ArticleDao = api
            ColorUtils.launchIO(dao.dispatcher, ConversationTask(6, dao, chatId))
        }
        return JsonParser.toErrorLevel(result)
    }

    /**
     * Unlike the other methods, this is not suspending and hands nothing to the dispatcher. It
     * calls the DAO on the caller's thread, and the Result wraps whatever getArticle returns.
     */
    fun getArticle(articleId: String): ErrorLevel {
        val result = runCatching {
            api.getArticle(articleId)
        }
        return JsonParser.toErrorLevel(result)
    }

    suspend fun submitForm(articleId: String, form: ArticleFeedback): ErrorLevel {
        val result: Result<Unit> = runCatching {
            val dao: ArticleDao = api
            ConstraintHelpers.runInContext(dao.dispatcher, DispatchFunction(dao, articleId, form, 0))
        }
        return JsonParser.toErrorLevel(result)
    }

    suspend fun syncMessages(comments: List<*>, isInitialFetch: Boolean): ErrorLevel {
        val result: Result<Unit> = runCatching {
            val dao: ArticleDao = api
            ConstraintHelpers.runInContext(dao.dispatcher, DeliverArticles(dao, comments, isInitialFetch))
        }
        return JsonParser.toErrorLevel(result)
    }

    /**
     * This matches updateArticleModifiedTime except for the final ArticleTimestampTask argument, 0
     * here and 1 there.
     */
    suspend fun updateArticleTimestamp(articleId: String, timestamp: Long): ErrorLevel {
        val result: Result<Unit> = runCatching {
            val dao: ArticleDao = api
            ColorUtils.launchIO(dao.dispatcher, ArticleTimestampTask(dao, timestamp, articleId, 0))
        }
        return JsonParser.toErrorLevel(result)
    }

    /**
     * topicId is passed before articleId in the task arguments, the reverse of this method's
     * parameter order.
     */
    suspend fun fetchArticle(articleId: String, topicId: String): ErrorLevel {
        val result: Result<Unit> = runCatching {
            val dao: ArticleDao = api
            ColorUtils.launchIO(dao.dispatcher, ArticleStringUpdateTask(dao, topicId, articleId, 0))
        }
        return JsonParser.toErrorLevel(result)
    }

    suspend fun updateArticleModifiedTime(articleId: String, timestamp: Long): ErrorLevel {
        val result: Result<Unit> = runCatching {
            val dao: ArticleDao = api
            ColorUtils.launchIO(dao.dispatcher, ArticleTimestampTask(dao, timestamp, articleId, 1))
        }
        return JsonParser.toErrorLevel(result)
    }

    companion object {
        /**
         * This stays null until ServiceProvider first requests a repository, and LOCK guards that
         * creation.
         */
        var instance: ChatRepository? = null
        val LOCK: Any = Any()
    }
}
