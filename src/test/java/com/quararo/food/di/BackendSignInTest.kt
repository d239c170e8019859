/*
 * Signs in against the replacement backend through the Koin-provided AuthRepository, then reads
 * the home top section near a location. First an OTP is requested, then the code the backend last
 * issued for that phone is read back from the backend, and login is called with it and the OTP
 * reply's token. proceedWithLoginSignup stores the result before the home call is made, so that
 * call runs as a signed-in user.
 */
package com.quararo.food.di

import com.google.android.gms.maps.model.LatLng
import com.quararo.food.FoodApplication
import com.quararo.food.FoodJobTest
import com.quararo.food.data.network.entity.api.SendOtpApiRequest
import com.quararo.food.data.network.entity.api.SignupLoginRequest
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.repository.AuthRepository
import com.quararo.food.data.repository.HomeRepository
import com.quararo.food.utilis.manager.FoodUserManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app as it starts (Koin wired by FoodApplication), pointed at the replacement backend by food.backend.url. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class)
class BackendSignInTest : FoodJobTest() {

    @Test
    fun signsInWithAnOtpAndReadsTheHomeTopSectionNearALocation() = runBlocking {
        val koin = GlobalContext.get()
        val auth = koin.get<AuthRepository>()
        val sent = auth.sendOtp(SendOtpApiRequest("9876543210", "+91", "device-1"), false)
        val otp = (sent as Either.Right).response

        // The OTP reply's userExists flag and token are passed on; the !! throws if the reply has
        // no token.
        val login = auth.loginOrSignup(SignupLoginRequest(backend.lastOtp("9876543210")), otp.userExists, otp.token!!)
        // Stores the login result in FoodUserManager; the phone-number check at the end reads it
        // back from there.
        FoodUserManager.proceedWithLoginSignup((login as Either.Right).response, true)

        // The same coordinates that FoodJobTest's signIn uses by default.
        val top = koin.get<HomeRepository>().getHomeTopSection(LatLng(12.9352, 77.6245))
        val section = (top as Either.Right).response
        // Both banners and woym must be present in the section the backend returns.
        assertTrue(section.banners != null && section.woym != null)
        assertEquals("9876543210", FoodUserManager.phoneNo)
    }
}
