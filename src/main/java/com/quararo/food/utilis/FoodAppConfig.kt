/*
 * Holds app-wide configuration and start-up steps: it starts Koin with five dependency modules,
 * initialises shared preferences, the user and cart managers and the Places SDK, and keeps the
 * Firebase Cloud Messaging token in shared preferences. Token handling is asynchronous:
 * fetchNotificationAccessToken asks Firebase for the token, and on success saveFcmAccessToken
 * compares it with the stored value read through getFcmAccessToken. Both token members go through
 * FoodSharedPrefHelper, which initFoodConfig initialises.
 */
package com.quararo.food.utilis

import android.app.Application
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.quararo.food.di.dataSourceModule
import com.quararo.food.di.databaseModule
import com.quararo.food.di.repositoryModule
import com.quararo.food.di.retrofitModule
import com.quararo.food.di.viewModelModule
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.pref.FoodSharedPrefHelper
import com.google.android.libraries.places.api.Places
import com.google.firebase.messaging.FirebaseMessaging
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

object FoodAppConfig {


    const val IS_LOGIN_SKIP_ENABLED: Boolean = false
    private const val TAG = "FoodAppConfig"
    const val decorFitsSystemWindows: Boolean = true


    /**
     * Checks GlobalContext before calling startKoin, because Koin throws if it is started twice.
     * This lets composables under this theme resolve Koin dependencies even when
     * initKoin(Application) was never called.
     */
    @Composable
    internal fun FoodThemeConfig(content: @Composable () -> Unit) {
        // Start Koin if it is not running yet
        if (GlobalContext.getOrNull() == null) {
            // LocalContext.current is a Context, so this calls the private overload, which uses
            // the application context rather than the current Activity.
            initKoin(LocalContext.current)
        }
        FoodTheme(content = content)
    }


    fun fetchNotificationAccessToken() {
        val firebaseMessaging = FirebaseMessaging.getInstance()
        val task = firebaseMessaging.getToken()
        // The listener runs later, after the token request finishes, so callers get no token back
        // from this method.
        task.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val result = task.result
                FoodLog.d(TAG, "Fetching FCM TOKEN success $result")
                // If a successful task returns a null token, the !! throws here.
                saveFcmAccessToken(result!!)
            } else {
                FoodLog.w(TAG, "Fetching FCM TOKEN failed", task.exception)
            }
        }
    }


    /**
     * Reads the "FCM_TOKEN" preference fresh on every access and logs it.
     */
    val getFcmAccessToken: String
        get() {
            val fcmAccessToken = FoodSharedPrefHelper.getStringData("FCM_TOKEN")
            FoodLog.d(TAG, "FCM TOKEN $fcmAccessToken")
            return fcmAccessToken
        }


    /**
     * This has no guard of its own, so a second call, or a call after FoodThemeConfig has already
     * started Koin, makes startKoin throw. Its module list must stay in step with the private
     * overload.
     */
    fun initKoin(application: Application) {
        startKoin {
            androidLogger(Level.DEBUG)
            androidContext(application.applicationContext)
            modules(
                listOf(
                    viewModelModule,
                    repositoryModule,
                    dataSourceModule,
                    retrofitModule,
                    databaseModule
                )
            )
        }
    }


    /**
     * Used only by FoodThemeConfig. The module list repeats the public overload's list, so both
     * have to change together.
     */
    private fun initKoin(context: Context) {
        startKoin {
            androidLogger(Level.DEBUG)
            androidContext(context.applicationContext)
            modules(
                listOf(
                    viewModelModule,
                    repositoryModule,
                    dataSourceModule,
                    retrofitModule,
                    databaseModule
                )
            )
        }
    }

    /**
     * Shared preferences are initialised before the managers prefetch. The isInitialized check
     * means repeat calls leave an existing Places setup untouched.
     */
    fun initFoodConfig(context: Context) {
        FoodSharedPrefHelper.initSharedPreference(context)
        FoodUserManager.preFetch()
        CartManager.preFetch()
        if (!Places.isInitialized()) {
            Places.initializeWithNewPlacesApiEnabled(context, "YOUR_PLACES_API_KEY")
        }
    }

    /**
     * A getter that always returns false.
     */
    val IS_ANALYTICS_DISABLED: Boolean
        get() = false


    /**
     * Writes only when the token has changed. For example, if "a" is stored, saving "b" stores "b"
     * and sets IS_FCM_TOKEN_SYNC to false, while saving "a" again leaves both values as they are.
     */
    fun saveFcmAccessToken(token: String) {
        if (getFcmAccessToken != token) {
            FoodSharedPrefHelper.saveData("FCM_TOKEN", token)
            FoodSharedPrefHelper.saveData("IS_FCM_TOKEN_SYNC", false)
        }

    }

}
