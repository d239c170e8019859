/*
 * Checks that FoodUserManager keeps a session on sign-in and forgets it on sign-out. Shared
 * preferences, the Facebook SDK and a Koin-provided in-memory database are set up first, because
 * signing in touches all three. A LoginSignupResponse is built from JSON, with or without an FCM
 * token, and passed to proceedWithLoginSignup. The stored preferences and manager fields are then
 * read back.
 */
package com.quararo.food.utilis.manager

import androidx.room.Room
import com.facebook.FacebookSdk
import com.google.gson.Gson
import com.quararo.food.data.database.FoodDatabase
import com.quararo.food.data.network.entity.api.LoginSignupResponse
import com.quararo.food.utilis.pref.FoodSharedPrefHelper
import com.quararo.food.utilis.pref.FoodSharedPrefUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FoodUserManagerTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Preferences must be ready before the sign-in writes the token and flags.
        FoodSharedPrefHelper.initSharedPreference(app)
        // Signing in names the user to Facebook's event logger.
        FacebookSdk.setApplicationId("1")
        FacebookSdk.setClientToken("token")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        startKoin {
            androidContext(app)
            modules(module { single { Room.inMemoryDatabaseBuilder(app, FoodDatabase::class.java).build() } })
        }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * A null token becomes a JSON null and any other value a quoted string; "fcm", for example,
     * becomes "gcmToken":"fcm".
     */
    private fun login(gcmToken: String?) = Gson().fromJson(
        """{"isNew":false,"token":"user-token","gcmToken":${gcmToken?.let { "\"$it\"" }},
        "user":{"userId":"u1","name":"Asha","mobile":"9876543210","countryCode":"+91","address":[]}}""",
        LoginSignupResponse::class.java
    )

    @Test
    fun signingInKeepsTheSessionAndSigningOutForgetsIt() {
        // isLoggedIn true is what marks the stored session as logged in.
        FoodUserManager.proceedWithLoginSignup(login(gcmToken = "fcm"), isLoggedIn = true)

        assertTrue(FoodSharedPrefUtil.isLoggedIn)
        assertEquals("user-token", FoodUserManager.accessToken)
        assertEquals("user-token", FoodSharedPrefHelper.getStringData("ACCESS_TOKEN"))
        // Built as the country code, a space, then the number.
        assertEquals("+91 9876543210", FoodUserManager.phoneNoWithCountry)
        // Set because the response carried an FCM token.
        assertTrue(FoodSharedPrefHelper.getBooleanData("IS_FCM_TOKEN_SYNC"))
        // Signing in also resets the cart manager's first-time and refresh flags.
        assertTrue(CartManager.isFirstTime && CartManager.shouldHomeBottomStatusRefresh)

        // Its last step asks Firebase Messaging, which the test host does not register, for a new
        // token; everything before it has run.
        runCatching { FoodUserManager.clearData() }

        assertFalse(FoodSharedPrefUtil.isLoggedIn)
        // Cleared to an empty string, not removed.
        assertEquals("", FoodSharedPrefHelper.getStringData("ACCESS_TOKEN"))
        // The signed-out user's token is sent no more.
        assertEquals("", FoodUserManager.accessToken)
    }

    @Test
    fun aNewUserIsNotLoggedInAndItsTokenIsNotMarkedSynced() {
        // With isLoggedIn false and no FCM token, neither flag may be set.
        FoodUserManager.proceedWithLoginSignup(login(gcmToken = null), isLoggedIn = false)

        assertFalse(FoodSharedPrefUtil.isLoggedIn)
        assertFalse(FoodSharedPrefHelper.getBooleanData("IS_FCM_TOKEN_SYNC"))
    }
}
