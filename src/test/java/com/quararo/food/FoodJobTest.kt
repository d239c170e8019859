package com.quararo.food

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import com.quararo.food.backend.FoodBackend
import com.quararo.food.data.database.entity.Address
import com.quararo.food.data.network.entity.api.SendOtpApiRequest
import com.quararo.food.data.network.entity.api.SignupLoginRequest
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.repository.AuthRepository
import com.quararo.food.utilis.manager.FoodUserManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Base of the job tests: the app as FoodApplication wires it (name it in the subclass's @Config), pointed at the
 * replacement backend by food.backend.url.
 */
abstract class FoodJobTest {

    companion object {
        lateinit var backend: FoodBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = FoodBackend.start(0)
            System.setProperty("food.backend.url", backend.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            System.clearProperty("food.backend.url")
            backend.stop()
        }
    }

    private var scenario: ActivityScenario<MainActivity>? = null
    lateinit var activity: MainActivity

    /** Starts the app as the launcher does; the activity is closed after the test, so that none outlives it. */
    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
    }

    @After
    fun stopApp() {
        scenario?.close()
        stopKoin()
    }

    /** Signs in through the app's own repository and selects a location, as the sign-in and location jobs end. */
    fun signIn(phone: String = "9876543210", lat: Double = 12.9352, long: Double = 77.6245) = runBlocking {
        val auth = GlobalContext.get().get<AuthRepository>()
        val otp = (auth.sendOtp(SendOtpApiRequest(phone, "+91", "device-1"), false) as Either.Right).response
        val login = auth.loginOrSignup(SignupLoginRequest(backend.lastOtp(phone)), otp.userExists, otp.token!!)
        FoodUserManager.proceedWithLoginSignup((login as Either.Right).response, true)
        FoodUserManager.updateCurrentSelectedLocation(Address(city = "Bengaluru", lat = lat, long = long, addressId = ""))
    }

    /** Waits up to 30 s for the condition; when it does not come, prints the screen's tree before failing. */
    fun ComposeTestRule.waitPrintingScreen(condition: () -> Boolean) = try {
        waitUntil(30_000, condition)
    } catch (e: Throwable) { println(onAllNodes(isRoot()).printToString(Int.MAX_VALUE)); throw e }

    /** A button with neither text nor a content description: an icon button. */
    val iconButtonWithoutLabel = SemanticsMatcher("an icon button without a label") {
        it.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
            it.config.getOrNull(SemanticsProperties.ContentDescription) == null &&
            it.config.getOrNull(SemanticsProperties.Text) == null
    }

    /** Clicks within a second of the last one are dropped by clickableDebounce; Robolectric's clock starts near 0. */
    fun letClicksThrough() = ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
}
