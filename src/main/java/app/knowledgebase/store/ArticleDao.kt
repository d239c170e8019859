/*
 * Stores and reads knowledge-base articles and their categories in SQLite through Room's runtime
 * classes. Writes go through CoroutinesRoom.execute inside a transaction, using either this DAO's
 * insertion, deletion or shared-statement fields or the task callables, which read those fields.
 * Reads either run once on a pooled RoomSQLiteQuery that is released afterwards, or become Flows
 * that rerun the same bound query whenever the named table changes. Nullable columns are bound and
 * read through the companion's helpers, so NULL maps to Kotlin null in both directions.
 */
package app.knowledgebase.store

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteStatement
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities.ArticleCategoryEntity
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities.ArticleEntity
import knowledgebase.resource.ArticleFeedback
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * The DAO of the `articles` and `article_categories` tables, wired by hand the way Room's generated code would be (like
 * app.messages.sync.MessageDao): the adapters and shared statements are made once per database and the callables of
 * this package read the fields below. The numbers passed to [ArticleStatementQuery] pick its SQL. The transactions
 * that combine several calls are the top-level functions of repository.ArticleRepositoryKt.
 */
class ArticleDao(@JvmField val database: MobilistenDatabase) {

    /** The database the coroutine helpers run this DAO's callables and transactions on. */
    val dispatcher: MobilistenDatabase
        get() = database

    /** INSERT OR REPLACE of one article (ArticleWriteTask kind 0). */
    @JvmField
    val articleInsertAdapter: EntityInsertionAdapter<ArticleEntity> = object : EntityInsertionAdapter<ArticleEntity>(database) {
        // Room compiles this text once per adapter; the 21 placeholders must match the 21 indexes
        // bound below, in the same column order.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `articles` (`id`,`category_id`,`category_name`,`title`,`titles`,`type`,`enabled`,`channels`,`creator`,`modifier`,`department_id`,`language`,`created_time`,`modified_time`,`public_url`,`published_title`,`stats`,`content`,`last_viewed_time`,`recently_viewed_time_from_search`,`rated_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Index 1 takes the id with bindString, so every article row has a non-null id; the other
        // columns keep null as SQL NULL.
        override fun bind(statement: SupportSQLiteStatement, entity: ArticleEntity) {
            statement.bindString(1, entity.id)
            statement.bindNullable(2, entity.categoryId)
            statement.bindNullable(3, entity.categoryName)
            statement.bindNullable(4, entity.title)
            statement.bindNullable(5, entity.titles)
            statement.bindNullable(6, entity.type)
            // Booleans are stored as 1 or 0, and null stays NULL; readArticles turns any non-zero
            // value back into true.
            statement.bindNullable(7, entity.enabled?.let { if (it) 1L else 0L })
            statement.bindNullable(8, entity.channels)
            statement.bindNullable(9, entity.creator)
            statement.bindNullable(10, entity.modifier)
            statement.bindNullable(11, entity.departmentId)
            statement.bindNullable(12, entity.language)
            statement.bindNullable(13, entity.createdTime)
            statement.bindNullable(14, entity.modifiedTime)
            statement.bindNullable(15, entity.publicUrl)
            statement.bindNullable(16, entity.publishedTitle)
            statement.bindNullable(17, entity.stats)
            statement.bindNullable(18, entity.content)
            statement.bindNullable(19, entity.lastViewedTime)
            statement.bindNullable(20, entity.recentlyViewedTimeFromSearch)
            statement.bindNullable(21, entity.ratedType)
        }
    }

    /** INSERT OR REPLACE of a list of categories (ArticleIdListTask kind 0). */
    @JvmField
    val articleListInsertAdapter: EntityInsertionAdapter<ArticleCategoryEntity> =
        object : EntityInsertionAdapter<ArticleCategoryEntity>(database) {
            // With OR REPLACE, a category whose id is already stored is overwritten rather than
            // failing the insert.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `article_categories` (`id`,`name`,`department_id`,`parent_category_id`,`rank`,`articles_count`) VALUES (?,?,?,?,?,?)"

            // Indexes 5 and 6 are bound with bindLong from non-null Ints, so rank and
            // articles_count are never NULL.
            override fun bind(statement: SupportSQLiteStatement, entity: ArticleCategoryEntity) {
                statement.bindString(1, entity.id)
                statement.bindNullable(2, entity.name)
                statement.bindNullable(3, entity.departmentId)
                statement.bindNullable(4, entity.parentCategoryId)
                statement.bindLong(5, entity.rank.toLong())
                statement.bindLong(6, entity.articlesCount.toLong())
            }
        }

    /** Deletes one article by its id (ArticleWriteTask kind 1). */
    @JvmField
    val articleDeleteAdapter: EntityDeletionOrUpdateAdapter<ArticleEntity> =
        object : EntityDeletionOrUpdateAdapter<ArticleEntity>(database) {
            // Only the id is bound, so the other fields of the entity passed in have no effect on
            // which row is deleted.
            override fun createQuery(): String = "DELETE FROM `articles` WHERE `id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: ArticleEntity) {
                statement.bindString(1, entity.id)
            }
        }

    /**
     * A SharedSQLiteStatement compiles its SQL once and gives back that same statement on acquire.
     * Each caller must release it afterwards, as runStatement does.
     */
    @JvmField
    val deleteArticlesStatement: SharedSQLiteStatement = ArticleStatementQuery(database, 0)

    @JvmField
    val deleteCategoriesStatement: SharedSQLiteStatement = ArticleStatementQuery(database, 1)

    /** Deletes the articles never viewed, viewed from search or rated. */
    @JvmField
    val deleteUnusedArticlesStatement: SharedSQLiteStatement = ArticleStatementQuery(database, 2)

    @JvmField
    val deleteArticleStatement: SharedSQLiteStatement = ArticleStatementQuery(database, 3)

    @JvmField
    val updateLastViewedStatement: SharedSQLiteStatement = ArticleStatementQuery(database, 4)

    @JvmField
    val updateRatedTypeStatement: SharedSQLiteStatement = ArticleStatementQuery(database, 5)

    @JvmField
    val updateStatsStatement: SharedSQLiteStatement = ArticleStatementQuery(database, 6)

    @JvmField
    val updateRecentlyViewedFromSearchStatement: SharedSQLiteStatement = ArticleStatementQuery(database, 7)

    /**
     * Inside the transaction, kind 0 of ArticleWriteTask uses articleInsertAdapter; the call
     * suspends until the write is committed.
     */
    suspend fun insert(entity: ArticleEntity) {
        CoroutinesRoom.execute(database, true, ArticleWriteTask(this, entity, 0))
    }

    /**
     * Kind 1 uses articleDeleteAdapter, so only entity.id matters.
     */
    suspend fun delete(entity: ArticleEntity) {
        CoroutinesRoom.execute(database, true, ArticleWriteTask(this, entity, 1))
    }

    /**
     * The list goes through articleListInsertAdapter in one transaction, so either every category
     * is written or none is.
     */
    suspend fun insertCategories(categories: List<ArticleCategoryEntity>) {
        CoroutinesRoom.execute(database, true, ArticleIdListTask(this, categories, 0))
    }

    /** Deletes the listed articles, except those viewed, viewed from search or rated; gives the count deleted. */
    suspend fun deleteArticles(ids: List<String>): Int =
        CoroutinesRoom.execute(database, true, ArticleIdListTask(this, ids, 1)) as Int

    /**
     * The callable's result is cast to Int, so ArticleIdListTask kind 2 must return an Int, or the
     * cast throws.
     */
    suspend fun deleteCategories(ids: List<String>): Int =
        CoroutinesRoom.execute(database, true, ArticleIdListTask(this, ids, 2)) as Int

    /**
     * Kinds 0 and 1 of ArticleCleanupTask separate the articles table from the categories table.
     */
    suspend fun deleteAllArticles() {
        CoroutinesRoom.execute(database, true, ArticleCleanupTask(this, 0))
    }

    suspend fun deleteAllCategories() {
        CoroutinesRoom.execute(database, true, ArticleCleanupTask(this, 1))
    }

    /**
     * The lambda binds nothing because this statement takes no arguments.
     */
    suspend fun deleteUnusedArticles() {
        CoroutinesRoom.execute(database, true, Callable { runStatement(deleteUnusedArticlesStatement) {} })
    }

    /**
     * The id fills the statement's only placeholder.
     */
    suspend fun deleteArticle(id: String) {
        CoroutinesRoom.execute(database, true, Callable { runStatement(deleteArticleStatement) { it.bindString(1, id) } })
    }

    /**
     * ArticleTimestampTask takes the time before the id; kind 0 targets last_viewed_time, and kind
     * 1 below targets the search timestamp.
     */
    suspend fun updateLastViewedTime(id: String, time: Long) {
        CoroutinesRoom.execute(database, true, ArticleTimestampTask(this, time, id, 0))
    }

    suspend fun updateRecentlyViewedTimeFromSearch(id: String, time: Long) {
        CoroutinesRoom.execute(database, true, ArticleTimestampTask(this, time, id, 1))
    }

    /**
     * A null stats value is passed through, so the task decides whether it becomes NULL.
     */
    suspend fun updateStats(id: String, stats: String?) {
        CoroutinesRoom.execute(database, true, ArticleStringUpdateTask(this, stats, id, 0))
    }

    /**
     * Only ArticleFeedback's value string is stored; readArticles returns rated_type as that raw
     * string.
     */
    suspend fun updateRatedType(id: String, ratedType: ArticleFeedback) {
        CoroutinesRoom.execute(database, true, ArticleStringUpdateTask(this, ratedType.value, id, 1))
    }

    /** One article by id, read once (the transactions of ArticleRepositoryKt read it so). */
    suspend fun getArticleById(id: String): ArticleEntity? {
        // The second argument of acquire is the number of placeholders. The query comes from
        // Room's pool, so it must be released, which readArticles does by default.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM articles WHERE id = ?", 1)
        query.bindString(1, id)
        // inTransaction is false, and the CancellationSignal lets cancelling the coroutine stop
        // the running query. With no matching row, firstOrNull gives null.
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable { readArticles(query).firstOrNull() })
    }

    /** One article by id, emitted again whenever the articles table changes. */
    fun getArticle(id: String): Flow<ArticleEntity?> {
        // The query is bound once here and reused by every rerun of the flow.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM articles WHERE id = ?", 1)
        query.bindString(1, id)
        // release is false because the flow reruns this callable on each change to "articles"; a
        // released query would go back to the pool while the flow still uses it.
        return CoroutinesRoom.createFlow(database, false, arrayOf("articles"), Callable { readArticles(query, false).firstOrNull() })
    }

    /** The articles of a department and category; a null filter matches every row. */
    fun getArticles(departmentId: String?, categoryId: String?): Flow<List<ArticleEntity>> {
        // Each filter fills two placeholders. For example, departmentId null and categoryId "c1"
        // bind null, null, "c1", "c1"; the first clause is true for every row, so only category_id
        // = 'c1' filters.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM articles WHERE (? IS NULL OR department_id = ?) AND (? IS NULL OR category_id = ?)", 4
        )
        // Indexes 1 to 4 must follow the placeholder order in the SQL text.
        query.bindNullable(1, departmentId)
        query.bindNullable(2, departmentId)
        query.bindNullable(3, categoryId)
        query.bindNullable(4, categoryId)
        // The flow observes only "articles", so changes to article_categories don't make it emit.
        return CoroutinesRoom.createFlow(database, false, arrayOf("articles"), Callable { readArticles(query, false) })
    }

    /** The articles opened, the last opened first. */
    fun getRecentlyViewedArticles(): Flow<List<ArticleEntity>> {
        // No placeholders, hence 0; rows with a NULL last_viewed_time are left out.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM articles WHERE last_viewed_time IS NOT NULL ORDER BY last_viewed_time DESC", 0
        )
        return CoroutinesRoom.createFlow(database, false, arrayOf("articles"), Callable { readArticles(query, false) })
    }

    /** The articles opened from search results, the last opened first. */
    fun getRecentlyViewedArticlesFromSearch(): Flow<List<ArticleEntity>> {
        // Rows never opened from search have NULL here and are filtered out before the ordering.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM articles WHERE recently_viewed_time_from_search IS NOT NULL ORDER BY recently_viewed_time_from_search DESC",
            0
        )
        return CoroutinesRoom.createFlow(database, false, arrayOf("articles"), Callable { readArticles(query, false) })
    }

    /** The stored articles whose title contains [searchQuery] (SQLite's LIKE, so ASCII letters match in any case). */
    fun searchArticles(searchQuery: String): Flow<List<ArticleEntity>> {
        // The text is bound as a parameter and wrapped in % on the SQL side. A % or _ inside
        // searchQuery still acts as a LIKE wildcard.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM articles WHERE title LIKE '%' || ? || '%'", 1)
        query.bindString(1, searchQuery)
        return CoroutinesRoom.createFlow(database, false, arrayOf("articles"), Callable { readArticles(query, false) })
    }

    /** The ids of the stored articles of a department and category (a null filter matches every row). */
    suspend fun getArticleIds(departmentId: String?, categoryId: String?): List<String> {
        // Same filter as getArticles, but it selects only the id column, which readIds reads as
        // column 0.
        val query = RoomSQLiteQuery.acquire(
            "SELECT id FROM articles WHERE (? IS NULL OR department_id = ?) AND (? IS NULL OR category_id = ?)", 4
        )
        query.bindNullable(1, departmentId)
        query.bindNullable(2, departmentId)
        query.bindNullable(3, categoryId)
        query.bindNullable(4, categoryId)
        // readIds closes the cursor and releases this one-shot query.
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable { readIds(query) })
    }

    /** The categories of a department under a parent category; a null filter matches every row. Ordered by rank. */
    fun getCategories(departmentId: String?, parentCategoryId: String?): Flow<List<ArticleCategoryEntity>> {
        // The query is never released here because the flow reruns the callable with it.
        val query = categoriesQuery("SELECT *", departmentId, parentCategoryId)
        return CoroutinesRoom.createFlow(database, false, arrayOf("article_categories"), Callable {
            // A null cancellation signal means a running read can't be interrupted.
            val cursor = database.query(query, null)
            try {
                val list = ArrayList<ArticleCategoryEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    list.add(
                        ArticleCategoryEntity(
                            cursor.getString(cursor.getColumnIndexOrThrow("id")),
                            cursor.stringOrNull("name"),
                            cursor.stringOrNull("department_id"),
                            cursor.stringOrNull("parent_category_id"),
                            cursor.getInt(cursor.getColumnIndexOrThrow("rank")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("articles_count")),
                        )
                    )
                }
                // The list is the callable's result and is emitted in rank order.
                list
            } finally {
                cursor.close()
            }
        })
    }

    /**
     * Same filter and ordering as getCategories, read once. The ids come back in rank order, and
     * readIds releases the query.
     */
    suspend fun getCategoryIds(departmentId: String?, parentCategoryId: String?): List<String> {
        val query = categoriesQuery("SELECT id", departmentId, parentCategoryId)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable { readIds(query) })
    }

    /**
     * select is pasted into the SQL text (callers pass "SELECT *" or "SELECT id"). The returned
     * query is bound but not released, so the caller owns its release.
     */
    private fun categoriesQuery(select: String, departmentId: String?, parentCategoryId: String?): RoomSQLiteQuery {
        val query = RoomSQLiteQuery.acquire(
            "$select FROM article_categories WHERE (? IS NULL OR department_id = ?) AND (? IS NULL OR parent_category_id = ?) ORDER BY rank ASC",
            4
        )
        // As in getArticles, each filter value fills both of its placeholders.
        query.bindNullable(1, departmentId)
        query.bindNullable(2, departmentId)
        query.bindNullable(3, parentCategoryId)
        query.bindNullable(4, parentCategoryId)
        return query
    }

    /** Runs a shared statement in a transaction, as the callables of this package do. */
    private fun runStatement(statement: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit) {
        // The statement is acquired and bound before the transaction opens.
        val sqliteStatement = statement.acquire()
        bind(sqliteStatement)
        // setTransactionSuccessful runs only after the update returns. If it throws,
        // endTransaction rolls the write back.
        database.beginTransaction()
        try {
            sqliteStatement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            // Releasing in finally frees the shared statement even after a failed update, so the
            // next acquire can reuse it.
            database.endTransaction()
            statement.release(sqliteStatement)
        }
    }

    /**
     * Only for queries whose first column is the id: it reads column 0.
     */
    private fun readIds(query: RoomSQLiteQuery): List<String> {
        val cursor = database.query(query, null)
        try {
            val ids = ArrayList<String>(cursor.count)
            // Column 0 is read with getString, so the query must select id first.
            while (cursor.moveToNext()) ids.add(cursor.getString(0))
            return ids
        } finally {
            cursor.close()
            // Query release is in finally, so the pooled query goes back even when reading throws.
            query.release()
        }
    }

    /** Reads every row of the query; a one-shot query is released after, a flow's query is kept for the next run. */
    private fun readArticles(query: RoomSQLiteQuery, release: Boolean = true): List<ArticleEntity> {
        // Columns are looked up by name, so SELECT * column order doesn't matter.
        // getColumnIndexOrThrow throws if a column is missing.
        val cursor = database.query(query, null)
        try {
            val list = ArrayList<ArticleEntity>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(
                    ArticleEntity(
                        cursor.getString(cursor.getColumnIndexOrThrow("id")),
                        cursor.stringOrNull("category_id"),
                        cursor.stringOrNull("category_name"),
                        cursor.stringOrNull("title"),
                        cursor.stringOrNull("titles"),
                        cursor.stringOrNull("type"),
                        cursor.longOrNull("enabled")?.let { it != 0L },
                        cursor.stringOrNull("channels"),
                        cursor.stringOrNull("creator"),
                        cursor.stringOrNull("modifier"),
                        cursor.stringOrNull("department_id"),
                        cursor.stringOrNull("language"),
                        cursor.longOrNull("created_time"),
                        cursor.longOrNull("modified_time"),
                        cursor.stringOrNull("public_url"),
                        cursor.stringOrNull("published_title"),
                        cursor.stringOrNull("stats"),
                        cursor.stringOrNull("content"),
                        cursor.longOrNull("last_viewed_time"),
                        cursor.longOrNull("recently_viewed_time_from_search"),
                        cursor.stringOrNull("rated_type"),
                    )
                )
            }
            // An empty result gives an empty list, never null.
            return list
        } finally {
            cursor.close()
            // A flow's query must stay bound for its next run, so it is released only when release
            // is true.
            if (release) query.release()
        }
    }

    /**
     * Extension helpers for the cursors and programs of this class.
     */
    private companion object {
        /**
         * A NULL column gives null instead of whatever getString would return for it.
         */
        fun Cursor.stringOrNull(column: String): String? =
            getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

        /**
         * A NULL column gives null rather than 0, which keeps unset timestamps apart from zero.
         */
        fun Cursor.longOrNull(column: String): Long? =
            getColumnIndexOrThrow(column).let { if (isNull(it)) null else getLong(it) }

        /**
         * Typed on SupportSQLiteProgram, so the same helper binds both adapter statements and
         * RoomSQLiteQuery arguments.
         */
        fun SupportSQLiteProgram.bindNullable(index: Int, value: String?) {
            if (value == null) bindNull(index) else bindString(index, value)
        }

        /**
         * Long overload for timestamps and the 1/0 value of enabled.
         */
        fun SupportSQLiteProgram.bindNullable(index: Int, value: Long?) {
            if (value == null) bindNull(index) else bindLong(index, value)
        }
    }
}
