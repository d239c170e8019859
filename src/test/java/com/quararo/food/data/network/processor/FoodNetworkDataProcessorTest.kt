/*
 * Tests how FoodNetworkDataProcessor turns a Retrofit response into an Either. For an HTTP
 * success, the envelope's type field decides Right or Left; for an HTTP error, the error is parsed
 * from the body. The second test checks that error code 1006 posts LOGOUT on the root event bus
 * only after the stored login flag is set.
 */
package com.quararo.food.data.network.processor

import android.os.Looper
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.FoodBaseApiResponseModel
import com.quararo.food.data.network.utils.Either
import com.quararo.food.utilis.event.FoodEvent
import com.quararo.food.utilis.event.FoodEventBus
import com.quararo.food.utilis.event.FoodEventType
import com.quararo.food.utilis.pref.FoodSharedPrefHelper
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class FoodNetworkDataProcessorTest {

    /**
     * An anonymous subclass, so that processRequest can be called directly.
     */
    private val processor = object : FoodNetworkDataProcessor() {}

    /**
     * An HTTP success whose envelope has a fixed code, message and title; only type and data vary.
     */
    private fun envelope(type: Int, data: String? = null) =
        Response.success(FoodBaseApiResponseModel(code = 6001, data = data, message = "attempts over", title = "OTP", type = type))

    private fun httpError(body: String) = Response.error<FoodBaseApiResponseModel<String>>(422, body.toResponseBody())

    @Test
    fun theEnvelopeTypeDecidesSuccessAndErrorsAreReadFromTheBody() {
        assertEquals(Either.Right("x"), processor.processRequest(envelope(200, "x")) { it })
        // Type 400 inside an HTTP 200 still gives a Left that carries the envelope's code,
        // message, title and type.
        assertEquals(Either.Left(FoodApiErrorResponse(6001, "attempts over", "OTP", 400)), processor.processRequest(envelope(400, "x")) { it })
        // Type 201 with no data ends as a Left with code 500.
        assertEquals(500, (processor.processRequest(envelope(201)) { it } as Either.Left).error.code)
        assertEquals(
            Either.Left(FoodApiErrorResponse(7, "bad otp", "t", 422)),
            processor.processRequest(httpError("""{"code":7,"message":"bad otp","title":"t","type":422}""")) { it }
        )
        // A body without title or type yields a Left with code 405.
        assertEquals(405, (processor.processRequest(httpError("""{"code":7,"message":""}""")) { it } as Either.Left).error.code)
    }

    @Test
    fun anAutoLogoutCodePostsLogoutOnlyWhileLoggedIn() {
        FoodSharedPrefHelper.initSharedPreference(RuntimeEnvironment.getApplication())
        val events = mutableListOf<FoodEvent>()
        FoodEventBus.INSTANCE.rootEventBus.observeForever { events += it }
        val logout = httpError("""{"code":1006,"message":"session ended","title":"","type":401}""")

        processor.processRequest(logout) { it }
        // The bus delivers through the main looper, so it is idled to flush any pending post
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Not logged in yet, so code 1006 posts nothing.
        assertEquals(emptyList<FoodEvent>(), events)

        // With the flag set, the same code posts exactly one LOGOUT.
        FoodSharedPrefHelper.saveData("IS_LOGGED_IN", true)
        processor.processRequest(httpError("""{"code":1006,"message":"session ended","title":"","type":401}""")) { it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(FoodEvent(FoodEventType.LOGOUT)), events)
    }
}
