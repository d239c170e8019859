package com.quararo.food.ui.express;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.quararo.food.data.network.entity.ui.ExpressCallback;
import com.quararo.food.data.network.entity.ui.OrderStatus;
import com.quararo.food.ui.graph.OrderTrackingNavGraphKt;
import com.quararo.food.ui.graph.ProfileNavScreen;
import com.quararo.food.utilis.FoodLog;
import com.quararo.food.utilis.event.FoodOrderTracing;
import com.quararo.food.utilis.manager.CartManager;
import com.quararo.food.utilis.manager.FoodUserManager;
import com.google.gson.Gson;
import com.zoho.livechat.android.utils.m_2;

import g5.c0_2;
import g5.q_2;

import nj.i_2;
import nj.j_2;

import vg.a_2;

final class AndroidJsHandler {

    private final c0_2 navHostController;

    public AndroidJsHandler(c0_2 navHostController) {
        a_2.h(navHostController, "navHostController");
        this.navHostController = navHostController;
    }

    public final c0_2 getNavHostController() {
        return navHostController;
    }

    @JavascriptInterface
    public final String accessToken() {
        String accessToken = FoodUserManager.INSTANCE.getAccessToken();
        return accessToken == null ? "" : accessToken;
    }

    @JavascriptInterface
    public final void receivedDataFromServer(String type, String data) {
        a_2.h(type, "type");
        FoodLog.INSTANCE.i("ExpressScreen", "receivedDataFromServer type " + type + ", data " + data);
        Object obj;
        try {
            obj = (ExpressCallback) new Gson().c(ExpressCallback.class, data);
        } catch (Throwable throwable) {
            obj = m_2.e(throwable);
        }
        if (!(obj instanceof i_2)) {
            ExpressCallback callback = (ExpressCallback) obj;
            FoodLog.INSTANCE.i("ExpressScreen", "receivedDataFromServer onSuccess " + callback);
            if (a_2.b(type, "navigation")) {
                // Navigation must run on the main thread
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (a_2.b(callback.getLocation(), "account")) {
                        q_2.n(navHostController, ProfileNavScreen.EditProfile.INSTANCE.getRoute(), null, 6);
                        return;
                    }
                    if (a_2.b(callback.getLocation(), "tracking")) {
                        ExpressCallback.ExpressOrderDetails details = callback.getData();
                        String trackedOrderId = details != null ? details.getOrderId() : null;
                        if (trackedOrderId == null || trackedOrderId.length() == 0) return;
                        CartManager.INSTANCE.setShouldHomeBottomStatusRefresh(true);
                        c0_2 navHostController = this.navHostController;
                        ExpressCallback.ExpressOrderDetails latestDetails = callback.getData();
                        String orderId = latestDetails != null ? latestDetails.getOrderId() : null;
                        if (orderId == null) {
                            orderId = "";
                        }
                        OrderTrackingNavGraphKt.navigateToOrderTracking(navHostController, new FoodOrderTracing(orderId, OrderStatus.LOOKING_FOR_RIDER, null, false, 12, null));
                    }
                });
            } else if (a_2.b(type, "position")) {
                CartManager.INSTANCE.setShowBottomBarWhenExpress(a_2.b(callback.getLocation(), "home"));
            }
        }
        Throwable exception = j_2.a(obj);
        if (exception != null) FoodLog.INSTANCE.i("ExpressScreen", "receivedDataFromServer onFailure " + exception.getMessage());
    }
}
