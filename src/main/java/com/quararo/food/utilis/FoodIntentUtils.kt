/*
 * Sorts an Activity's incoming Intent into one of three paths: a tap on a local notification
 * (food_notification_id extra), a tap on an FCM notification (google.message_id in extras), or
 * anything else, which is resolved as a Firebase Dynamic Link. Each path reports an analytics
 * event through AnalyticsViewModel. The dynamic-link path resolves asynchronously, then posts
 * navigation and referral events on FoodEventBus LiveData and logs a Facebook app event.
 */
package com.quararo.food.utilis

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.quararo.food.utilis.event.FoodEvent
import com.quararo.food.utilis.event.FoodEventBus
import com.quararo.food.utilis.event.FoodEventType
import com.quararo.food.utilis.event.FoodOutletDeepLink
import com.quararo.food.utilis.extension.notificationManager
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.viewmodel.AnalyticsViewModel
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.JsonObject

object FoodIntentUtils {

    private const val TAG = "FoodIntentUtils"



    /**
     * A null intent does nothing. The local notification check runs first, so an intent that
     * carries both keys is treated as a local notification.
     */
    fun Activity.handleFoodIntentData(
        intent: Intent?,
        analyticsViewModel: AnalyticsViewModel
    ) {
        FoodLog.d(TAG,"handleFoodIntentData: $intent")
        if (intent != null) {
            if (intent.hasExtra("food_notification_id")) {
                val notificationId =
                    intent.getIntExtra("food_notification_id", 0)
                val title = intent.getStringExtra("food_notification_title")
                val description =
                    intent.getStringExtra("food_notification_description")
                // Removes the posted notification with that id from the tray.
                notificationManager.cancel(notificationId)
                analyticsViewModel.initNotificationClickedEvent(
                    notificationId,
                    title,
                    description
                )
            } else if (intent.extras?.containsKey("google.message_id") == true) {
                // Only String, Long, Int and Boolean extras are copied, and all other types are
                // skipped. For example, extras {a:"x", b:3, c:1.5} give {"a":"x","b":3}.
                val data = JsonObject()
                // If copying throws, the error is printed and the click event is still sent with
                // whatever keys were copied before the failure.
                try {
                    intent.extras?.let { extras ->
                        extras.keySet().forEach { key ->
                            // Get the value for the current key
                            val value = extras.get(key)
                            FoodLog.d(TAG,"handleFoodIntentData Key: $key Value: $value")
                            when (value) {
                                is String -> data.addProperty(key, value)
                                is Long -> data.addProperty(key, value)
                                is Int -> data.addProperty(key, value)
                                is Boolean -> data.addProperty(key, value)
                            }

                        }
                        FoodLog.d(TAG,"handleFoodIntentData: $data")
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                analyticsViewModel.initNotificationFcmClickedEvent(data)
            } else {
                // Any intent without either notification marker is passed to dynamic-link
                // resolution.
                handleDeeplink(this, intent,analyticsViewModel)
            }
        }
    }


    private fun handleDeeplink(activity: Activity, intent: Intent,analyticsViewModel: AnalyticsViewModel) {
        val dynamicLinks = FirebaseDynamicLinks.getInstance()
        val linkTask = dynamicLinks.getDynamicLink(intent)
        // Because the success listener is tied to the activity, it is removed when the activity
        // stops.
        linkTask.addOnSuccessListener(activity) { pendingDynamicLinkData ->
            // Get deep link from result (may be null if no link is found)
            var deepLink = pendingDynamicLinkData?.link

            FoodLog.d(TAG, "handleDeeplink: $deepLink")
            // check destination value to navigate
            deepLink?.let {
                val destination = it.getQueryParameter("destination")
                FoodLog.d(TAG, "handleDeeplink destination: $destination")
                // A destination of "outlet" posts OUTLET with outletId, and "landing" posts OFFER
                // with promoId. Any other or missing destination also posts OUTLET, so
                // ?outletId=42 alone posts OUTLET "42". A missing or empty id posts nothing.
                if (destination == "outlet") {
                    val outletId: String? = it.getQueryParameter("outletId")
                    if (outletId?.isNotEmpty() == true) navigateDeepLink(
                        FoodEventType.OUTLET,
                        outletId ?: ""
                    )
                } else if (destination == "landing") {
                    val promoId: String? = it.getQueryParameter("promoId")
                    if (promoId?.isNotEmpty() == true) navigateDeepLink(
                        FoodEventType.OFFER,
                        promoId ?: ""
                    )
                } else {
                    val outletId: String? = it.getQueryParameter("outletId")
                    if (outletId?.isNotEmpty() == true) navigateDeepLink(
                        FoodEventType.OUTLET,
                        outletId ?: ""
                    )
                }
                // The referral code is handled independently of the destination: it is stored and
                // then broadcast.
                val referralCode: String? = it.getQueryParameter("referralCode")
                if (referralCode?.isNotEmpty() == true) {
                    FoodUserManager.saveReferralCode(referralCode ?: "")
                    FoodEventBus.INSTANCE.referralCodeEventBus.postValue(
                        FoodEvent(
                            FoodEventType.REFERRAL, referralCode
                        )
                    )

                }
                // Logged for every resolved link, even when nothing was navigated. String
                // interpolation turns a null intent.data into "null".
                analyticsViewModel.initDeepLinkClickedEvent(deepLink.toString(), "${intent.data}")
                initFacebookDeepLinkLog(activity, deepLink.toString(), intent)
            }
        }.addOnFailureListener { error ->
            FoodLog.d(TAG, "handleDeeplink: ERROR - $error")
        }
    }


    /**
     * OUTLET and OFFER both wrap their id in FoodOutletDeepLink. postValue hands the value to the
     * main thread, and only the latest value is delivered if several are posted before dispatch.
     */
    private fun navigateDeepLink(eventType: FoodEventType, value: String) {
        FoodEventBus.INSTANCE.homeDeepLinkEventBus.postValue(FoodEvent(eventType, FoodOutletDeepLink(value)))
    }


    /**
     * Sends a "deep_link_clicked" event with the link and the intent data as text under
     * campaignId.
     */
    private fun initFacebookDeepLinkLog(activity: Activity, deepLink: String, intent: Intent) {
        val facebookEventLogger = AppEventsLogger.newLogger(activity)
        val bundle = Bundle()
        bundle.putString("deepLinkUrl", deepLink)
        bundle.putString("campaignId", "${intent.data}")
        facebookEventLogger.logEvent("deep_link_clicked", bundle)
    }


}
