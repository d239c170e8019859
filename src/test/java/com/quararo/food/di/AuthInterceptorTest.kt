/*
 * Tests AuthInterceptor inside an OkHttp client whose next interceptor answers in place of the
 * network and records each request it is handed. setUp initialises shared preferences and starts
 * Koin with an in-memory FoodDatabase; tearDown stops Koin, so each test gets a fresh context. One
 * test checks which access-token header reaches the network. The other checks that thrown failures
 * come back as 500 responses with a message, and that an error response posts API_ERROR on the
 * main event bus.
 */
package com.quararo.food.di

import android.os.Looper
import androidx.room.Room
import com.quararo.food.data.database.FoodDatabase
import com.quararo.food.utilis.event.FoodEvent
import com.quararo.food.utilis.event.FoodEventBus
import com.quararo.food.utilis.event.FoodEventType
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.pref.FoodSharedPrefHelper
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest {

    /**
     * Holds the requests as they look after AuthInterceptor has handled them.
     */
    private val sent = mutableListOf<Request>()

    // The second interceptor stands where the network would be and records what was sent.
    private fun client(reply: (Request) -> Response) = OkHttpClient.Builder()
        .addInterceptor(AuthInterceptor())
        .addInterceptor { chain -> reply(chain.request().also { sent += it }) }
        .build()

    /**
     * OkHttp's Response.Builder needs a request, protocol, code and message to build, so all are
     * set, with an empty body.
     */
    private fun answer(request: Request, code: Int = 200) = Response.Builder().request(request)
        .protocol(Protocol.HTTP_1_1).code(code).message("m").body("".toResponseBody()).build()

    /**
     * The host is fixed; the optional header is set before the request is built.
     */
    private fun get(path: String, header: Pair<String, String>? = null) =
        Request.Builder().url("http://backend.test/$path").apply { header?.let { header(it.first, it.second) } }.build()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        FoodSharedPrefHelper.initSharedPreference(app)
        startKoin {
            androidContext(app)
            // Only the database is registered in Koin for these tests.
            modules(module { single { Room.inMemoryDatabaseBuilder(app, FoodDatabase::class.java).build() } })
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theStoredTokenIsAddedUnlessTheRequestHasOneOrOptsOut() {
        // The token is stored before preFetch is called, and both happen before any request is
        // sent.
        FoodSharedPrefHelper.saveData("ACCESS_TOKEN", "stored-token")
        FoodUserManager.preFetch()
        val client = client { answer(it) }

        client.newCall(get("home")).execute()
        client.newCall(get("resendOtp", "x-access-token" to "otp-session")).execute()
        client.newCall(get("sendOtp", "No-Authentication" to "true")).execute()

        // A plain request gets the stored token, a request that already has the header keeps its
        // own, and No-Authentication set to true leaves the header off.
        assertEquals(listOf("stored-token", "otp-session", null), sent.map { it.header("x-access-token") })
    }

    @Test
    fun aFailedCallBecomesA500AndAnErrorResponseIsAnnounced() {
        val events = mutableListOf<FoodEvent>()
        FoodEventBus.INSTANCE.mainEventBus.observeForever { events += it }

        // Neither exception escapes execute: both come back as code 500, with one message for
        // UnknownHostException and another for any other failure.
        val offline = client { throw UnknownHostException() }.newCall(get("home")).execute()
        val broken = client { throw IllegalStateException() }.newCall(get("home")).execute()
        assertEquals(500 to "Internet or Service Temporarily Unavailable!", offline.code to offline.message)
        assertEquals(500 to "Something Went Wrong!", broken.code to broken.message)

        client { answer(it, 404) }.newCall(get("home")).execute()
        // Once the main looper is idled, exactly one API_ERROR has been observed on the main bus.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(FoodEventType.API_ERROR), events.map { it.type })
    }
}
