package repository

import android.content.Context
import androidx.room.Room
import app.api.ChatApi
import app.context.AppContextProvider
import com.quararo.food.chatserver.ChatServer
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase
import com.zoho.livechat.android.provider.MobilistenInitProvider
import knowledgebase.resource.ArticleFeedback
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An article read from the chat server through the repository is kept in the articles table; a vote on it reaches the server and is kept. */
@RunWith(RobolectricTestRunner::class)
class KnowledgeBaseRepositoryTest {

    private lateinit var server: ChatServer
    private lateinit var database: MobilistenDatabase
    private lateinit var repository: KnowledgeBaseRepository

    @Before
    fun setUp() {
        val application = RuntimeEnvironment.getApplication()
        MobilistenInitProvider.application = application
        AppContextProvider.getInstance(application)
        // commit, unlike apply, writes synchronously, so the values are stored before the server
        // and repository are set up.
        application.getSharedPreferences("siq_session", Context.MODE_PRIVATE).edit()
            .putString("screenname", "foodapp").putString("app_id", "102502000000002001").putString("language", "en").commit()
        server = ChatServer.start(0)
        ChatApi.baseUrl = server.baseUrl()
        database = Room.inMemoryDatabaseBuilder(application, MobilistenDatabase::class.java).build()
        repository = KnowledgeBaseRepository(application, database.c())
    }

    @After
    fun tearDown() {
        database.close()
        server.stop()
    }

    @Test
    fun anArticleReadFromTheServerIsCachedAndAVoteOnItIsSentAndKept() = runBlocking {
        val id = "102502000000020007"
        val article = repository.fetchArticle(id, null).data!!
        val stored = database.c().getArticleById(id)!!
        assertEquals(stored.title, article.title)
        assertTrue(stored.content!!.isNotEmpty())
        assertEquals("en", article.language?.code)
        // This is read before voting, with a missing count taken as 0, so the flow's count after
        // the vote can be expected to be exactly one more.
        val liked = article.stats?.liked ?: 0

        assertTrue(repository.vote(id, "en", ArticleFeedback.Liked).isSuccess)
        // The server keeps every vote it accepts; exactly one must have reached it, for this
        // article and with the word liked.
        assertEquals(listOf(id to "liked"), server.votes().map { it["article_id"].asString to it["vote"].asString })
        assertEquals("liked", database.c().getArticleById(id)!!.ratedType)
        assertEquals(liked + 1, repository.getArticleFlow(id).first()!!.stats?.liked)

        // A vote on an article the server does not know is refused and changes nothing here.
        assertEquals(404, repository.vote("1", "en", ArticleFeedback.Disliked).error?.code)
        assertEquals(1, server.votes().size)
    }
}
