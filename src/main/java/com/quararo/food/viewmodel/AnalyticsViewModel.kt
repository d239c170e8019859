/*
 * Turns app data into analytics events and sends each one to the analytics repository from inside
 * doWithIoScope. Every public method builds a specific event request, wraps it in an EventRequest
 * and calls analyticsRepository.initEvent. The outlet-viewed and pay-clicked paths also log a
 * Facebook App Events entry with a Bundle of key fields. Cart-based events read the current cart
 * from CartManager and skip the event when there is no cart. No state is kept between calls beyond
 * the injected application and repository.
 */
package com.quararo.food.viewmodel

import android.app.Application
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.quararo.food.data.network.entity.api.HomeContentData
import com.quararo.food.data.network.entity.api.analytics.AppErrorEventRequest
import com.quararo.food.data.network.entity.api.analytics.CartClickedEventRequest
import com.quararo.food.data.network.entity.api.analytics.DeepLinkUrlEventRequest
import com.quararo.food.data.network.entity.api.analytics.EventRequest
import com.quararo.food.data.network.entity.api.analytics.InvitedUserAttemptEventRequest
import com.quararo.food.data.network.entity.api.analytics.NotificationEventRequest
import com.quararo.food.data.network.entity.api.analytics.OutletViewedEventRequest
import com.quararo.food.data.network.entity.api.analytics.PayClickedEventRequest
import com.quararo.food.data.network.entity.api.analytics.PromoClickEventRequest
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.data.network.entity.ui.PendingOrder
import com.quararo.food.data.repository.AnalyticsRepository
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.utilis.extension.doWithIoScope
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.viewmodel.base.BaseAndroidViewModel
import com.google.gson.JsonObject as o_2
import okhttp3.Response

/**
 * The application is kept as a field because the Facebook loggers below need its
 * applicationContext.
 */
class AnalyticsViewModel(
    private val application: Application,
    private val analyticsRepository: AnalyticsRepository
) : BaseAndroidViewModel(application) {
    /**
     * Only the status code, the full request URL and the status message are read from the OkHttp
     * Response. The body is never touched, so a failed response can be reported without consuming
     * it.
     */
    fun initAppErrorEvent(response: Response) = this.doWithIoScope {
        val eventRequest = EventRequest(
            eventDetails = AppErrorEventRequest(
                errorCode = response.code,
                errorUrl = response.request.url.toString(),
                errorMessage = response.message
            )
        )
        analyticsRepository.initEvent(eventRequest)
    }

    /**
     * When outletInfo is given, its id and name override the cart's own outlet fields. Locality
     * has no cart fallback, so it becomes "" when outletInfo is null.
     */
    fun initCartClickedEvent(outletInfo: OutletInfo? = null) = this.doWithIoScope {
        // return@doWithIoScope only leaves the lambda, so a missing cart or cart data silently
        // drops the event instead of throwing.
        val data = CartManager.getCartWithDishes() ?: return@doWithIoScope
        val cart = data.cart ?: return@doWithIoScope
        // The trailing "" is a positional argument that fills the constructor parameter after
        // outletLocality.
        val request = CartClickedEventRequest(
            cartId = cart.id,
            outletId = outletInfo?.id ?: cart.outletId,
            outletName = outletInfo?.name ?: cart.outletName,
            outletLocality = outletInfo?.locality ?: "",
            ""
        )
        val eventRequest = EventRequest(eventDetails = request)
        analyticsRepository.initEvent(eventRequest)
    }

    /**
     * A null campaignId is sent as "", while deepLinkUrl is passed through unchanged.
     */
    fun initDeepLinkClickedEvent(
        deepLinkUrl: String,
        campaignId: String?
    ) = this.doWithIoScope {
        val request = DeepLinkUrlEventRequest(
            campaignData = DeepLinkUrlEventRequest.CampaignData(
                campaignId = campaignId ?: "",
                deepLinkUrl = deepLinkUrl
            )
        )
        val eventRequest = EventRequest(eventDetails = request)
        analyticsRepository.initEvent(eventRequest)
    }

    fun initHomeClickEvent(
        contentData: HomeContentData,
        source: String,
        sectionId: String? = null
    ) = this.doWithIoScope {
        // sectionId is chosen in order: the explicit argument, then contentData.sectionId, then
        // "". For example, a null argument with contentData.sectionId "s1" sends "s1". A missing
        // promoId also becomes "".
        val request = PromoClickEventRequest(
            promoId = contentData.promoId ?: "",
            sectionId = sectionId ?: contentData.sectionId ?: "",
            title = contentData.title,
            description = contentData.subTitle,
            layoutId = contentData.layoutId,
            displayOrderSeq = contentData.displayOrder,
            source = source
        )
        val eventRequest = EventRequest(eventDetails = request)
        analyticsRepository.initEvent(eventRequest)
    }

    /**
     * The referral code is forwarded as given, with no check for empty or blank values.
     */
    fun initInvitedUserAttemptClickedEvent(
        referralCode: String
    ) = this.doWithIoScope {
        val eventRequest = EventRequest(
            eventDetails = InvitedUserAttemptEventRequest(referralCode = referralCode)
        )
        analyticsRepository.initEvent(eventRequest)
    }

    fun initNotificationClickedEvent(
        notificationId: Int,
        notificationTitle: String?,
        notificationDescription: String?
    ) = this.doWithIoScope {
        // A null title or description is replaced by "", while notificationId is passed as is.
        val notifications = NotificationEventRequest.NotificationData(
            notificationId = notificationId,
            notificationTitle = notificationTitle ?: "",
            notificationDescription = notificationDescription ?: ""
        )
        val request = NotificationEventRequest(notificationData = notifications)
        val eventRequest = EventRequest(eventDetails = request)
        analyticsRepository.initEvent(eventRequest)
    }

    fun initNotificationFcmClickedEvent(
        notificationJson: o_2?
    ) = this.doWithIoScope {
        // Only notificationDataAuto is passed here; the raw notification payload goes as is, possibly null.
        val request = NotificationEventRequest(notificationDataAuto = notificationJson)
        val eventRequest = EventRequest(eventDetails = request)
        analyticsRepository.initEvent(eventRequest)
    }

    fun initOutletViewedEvent(
        info: OutletInfo,
        outletNav: OutletNav
    ) = this.doWithIoScope {
        // Outlet fields come from OutletInfo and the promo and source context from OutletNav. The
        // positional "" fills the parameter after outletLocality.
        val eventRequest = EventRequest(
            eventDetails = OutletViewedEventRequest(
                outletId = info.id,
                outletName = info.name,
                outletLocality = info.locality,
                "",
                promoId = outletNav.promoId,
                source = outletNav.source,
                sectionId = outletNav.sectionId,
                title = outletNav.title,
                description = outletNav.description
            )
        )
        analyticsRepository.initEvent(eventRequest)
        // The Facebook event is logged only after initEvent returns within the same block, with
        // contentType fixed to "Outlet".
        val bundle = Bundle()
        bundle.putString("outletId", info.id)
        bundle.putString("outletName", info.name)
        bundle.putString("source", outletNav.source)
        bundle.putString("contentType", "Outlet")
        // A new AppEventsLogger is created for each call rather than being cached.
        AppEventsLogger.newLogger(application.applicationContext).logEvent("fb_mobile_content_view", bundle)
    }

    /**
     * The body is not an expression, so the method returns Unit. When pendingOrder or its
     * outletInfo is null, no coroutine starts and nothing is logged.
     */
    fun initPayClickedEvent(pendingOrder: PendingOrder?, orderId: String) {
        pendingOrder?.outletInfo?.let { outletInfo ->
            this.doWithIoScope {
                val data = CartManager.getCartWithDishes() ?: return@doWithIoScope
                val cart = data.cart ?: return@doWithIoScope
                // Cart id and total come from CartManager, while outlet fields come from the
                // pending order's outletInfo. cartValue is sent as a string here, so a total of
                // 450 becomes "450". A null city becomes "".
                val request = PayClickedEventRequest(
                    cartId = cart.id,
                    cartValue = cart.total.toString(),
                    orderId = orderId,
                    outletId = outletInfo.outletId,
                    outletName = outletInfo.outletName,
                    outletLocality = outletInfo.locality,
                    outletCity = outletInfo.outletAddress.city ?: ""
                )
                val eventRequest = EventRequest(eventDetails = request)
                analyticsRepository.initEvent(eventRequest)
                val bundle = Bundle()
                bundle.putString("cartId", cart.id)
                // The Facebook bundle stores the same total as an Int, so 450 stays 450, unlike
                // the string sent to the repository.
                bundle.putInt("cartValue", cart.total)
                bundle.putString("orderId", orderId)
                bundle.putString("outletId", outletInfo.outletId)
                bundle.putString("outletName", outletInfo.outletName)
                AppEventsLogger.newLogger(application.applicationContext).logEvent("fb_mobile_initiated_checkout", bundle)
            }
        }
    }
}
