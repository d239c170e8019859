package com.quararo.food

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.food.impl.PaymentContractImpl
import app.food.impl.SalesIqContractImpl
import app.food.impl.ZohoInitCallback
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.manager.PaymentManager
import com.quararo.food.utilis.manager.SalesIqManager
import com.zoho.salesiqembed.ZohoSalesIQ
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.internal.LocalMapsRenderer
import java.lang.ref.WeakReference

/**
 * Starts what FoodAppConfig offers at start-up (Koin, preferences and managers, the push token), starts the
 * support chat (against chat.server.url) and registers the payment and chat contracts, whose contextRef follows the
 * Activity in front.
 */
class FoodApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        FoodAppConfig.initKoin(this)
        FoodAppConfig.initFoodConfig(this)
        // The manifest's init providers do this on a device; hosts that start no providers need it here.
        FirebaseApp.initializeApp(this)
        LocalMapsRenderer.installIfNoPlayServices(this)
        // The project's screens build camera updates before their map is ready.
        MapsInitializer.initialize(this)
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(this)
        FoodAppConfig.fetchNotificationAccessToken()
        val payment = PaymentContractImpl()
        PaymentManager.INSTANCE.register(payment)
        val chat = SalesIqContractImpl()
        SalesIqManager.INSTANCE.register(chat)
        ZohoSalesIQ.init(this, CHAT_APP_KEY, CHAT_ACCESS_KEY, ZohoInitCallback())
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                payment.contextRef = WeakReference(activity)
                chat.contextRef = WeakReference(activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        /** The app's keys on the chat server; the replacement in stubs/chat-server knows the app by this name. */
        const val CHAT_APP_KEY = "foodapp"
        const val CHAT_ACCESS_KEY = "foodapp-access"
    }
}
