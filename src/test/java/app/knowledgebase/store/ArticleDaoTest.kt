/*
 * Exercises the knowledge-base article DAO, and the repository functions that fill it, on an
 * in-memory Room database built for each test and closed after it. Repository functions run inside
 * withTransaction. The tests then read the DAO's flows with first() to check several things:
 * ordering, replacement of a department's categories and articles, which viewed articles survive,
 * view and like counts kept in the stats JSON, and title search.
 */
package app.knowledgebase.store

import androidx.room.Room
import androidx.room.withTransaction
import com.google.gson.JsonParser
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities.ArticleCategoryEntity
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities.ArticleEntity
import knowledgebase.resource.ArticleFeedback
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.fetchArticles
import repository.loadArticle
import repository.saveArticles
import repository.syncArticles

@RunWith(RobolectricTestRunner::class)
class ArticleDaoTest {

    private lateinit var database: MobilistenDatabase
    private lateinit var dao: ArticleDao

    @Before
    fun setUp() {
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MobilistenDatabase::class.java).build()
        dao = database.c()
    }

    @After
    fun tearDown() = database.close()

    /**
     * Puts the article in category cat1 of department dep1 by default. The title also fills the
     * body HTML and a second title field, and the id ends the URL. The stats start at viewed 2,
     * liked 1, which the vote test counts up from.
     */
    private fun article(id: String, title: String, categoryId: String = "cat1") = ArticleEntity(
        id, categoryId, "Orders", title, null, "article", true, "[android]", null, null, "dep1", """{"code":"en"}""",
        100L, 200L, "https://help.example/$id", title, """{"viewed":2,"liked":1}""", "<p>$title</p>"
    )

    private fun category(id: String, rank: Int, parent: String? = null) = ArticleCategoryEntity(id, "Category $id", "dep1", parent, rank, 3)

    @Test
    fun categoriesAndArticlesAreCachedReadBackAndReplacedButViewedArticlesStay() = runBlocking {
        database.withTransaction { syncArticles(dao, "dep1", null, true, listOf(category("c2", 2), category("c1", 1))) }
        // Inserted as c2 then c1 but read back as c1, c2.
        assertEquals(listOf("c1", "c2"), dao.getCategories("dep1", null).first().map { it.id })
        // The whole entity round-trips equal, not only its id.
        assertEquals(category("c1", 1), dao.getCategories("dep1", null).first().first())
        // A new fetch replaces the department's categories: c2 is gone.
        database.withTransaction { syncArticles(dao, "dep1", null, true, listOf(category("c1", 1), category("c3", 3))) }
        assertEquals(listOf("c1", "c3"), dao.getCategories("dep1", null).first().map { it.id })

        database.withTransaction { fetchArticles(dao, "dep1", "cat1", true, listOf(article("a1", "Refunds"), article("a2", "Delivery"))) }
        assertEquals(article("a1", "Refunds"), dao.getArticle("a1").first())
        dao.updateLastViewedTime("a2", 500L)
        // a2 was viewed: it is kept when the server stops sending it, and a fresh copy keeps its viewed time.
        database.withTransaction { fetchArticles(dao, "dep1", "cat1", true, listOf(article("a3", "Payments"))) }
        // Sorted because only membership is checked here: a1, never viewed, is dropped and a3
        // arrives.
        assertEquals(listOf("a2", "a3"), dao.getArticles("dep1", "cat1").first().map { it.id }.sorted())
        database.withTransaction { saveArticles(dao, listOf(article("a2", "Delivery times")), true) }
        assertEquals(500L, dao.getArticleById("a2")?.lastViewedTime)
        // The title comes from the new copy, while the view time does not.
        assertEquals("Delivery times", dao.getArticleById("a2")?.title)
        // The unused cleanup of saveArticles dropped a3, which nobody viewed.
        assertNull(dao.getArticleById("a3"))
    }

    @Test
    fun recentlyViewedListsAreOrderedByTimeAndVotesAreCounted() = runBlocking {
        dao.insert(article("a1", "Refunds"))
        dao.insert(article("a2", "Delivery"))
        dao.insert(article("a3", "Payments"))
        // Set out of order (a1 100, a3 300, a2 200), so newest first must give a3, a2, a1.
        dao.updateLastViewedTime("a1", 100L)
        dao.updateLastViewedTime("a3", 300L)
        dao.updateLastViewedTime("a2", 200L)
        // Only a2 gets a search view time, so it alone appears in the search list below.
        dao.updateRecentlyViewedTimeFromSearch("a2", 50L)
        assertEquals(listOf("a3", "a2", "a1"), dao.getRecentlyViewedArticles().first().map { it.id })
        assertEquals(listOf("a2"), dao.getRecentlyViewedArticlesFromSearch().first().map { it.id })

        // Viewed then Liked on a1: viewed goes from 2 to 3, liked from 1 to 2, and ratedType
        // becomes liked.
        database.withTransaction { loadArticle(dao, "a1", ArticleFeedback.Viewed) }
        database.withTransaction { loadArticle(dao, "a1", ArticleFeedback.Liked) }
        val stored = dao.getArticleById("a1")!!
        val stats = JsonParser.parseString(stored.stats).asJsonObject
        assertEquals(3, stats.get("viewed").asInt)
        assertEquals(2, stats.get("liked").asInt)
        assertEquals("liked", stored.ratedType)
    }

    @Test
    fun searchMatchesTitlesContainingTheQuery() = runBlocking {
        dao.insert(article("a1", "Refund of a cancelled order"))
        dao.insert(article("a2", "Delivery times"))
        dao.insert(article("a3", "Order tracking"))
        // The match ignores case and position: "order" finds a1's "order" at the end and a3's
        // "Order" at the start.
        assertEquals(listOf("a1", "a3"), dao.searchArticles("order").first().map { it.id }.sorted())
        assertEquals(emptyList<String>(), dao.searchArticles("wallet").first().map { it.id })
        // Once deleted, a3 no longer appears in the next search.
        dao.deleteArticle("a3")
        assertEquals(listOf("a1"), dao.searchArticles("order").first().map { it.id })
    }
}
