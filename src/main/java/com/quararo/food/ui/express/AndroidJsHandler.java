/*
 * Connects script in a web page to the app. The page can read the user's access token and can post
 * typed JSON messages, which Gson parses into an ExpressCallback. Navigation messages are posted
 * to the main looper, where they open the profile editor or order tracking through the held
 * NavHostController. Position messages set the cart manager's bottom-bar flag. A parse error is
 * caught, wrapped as a Kotlin Result failure, and only logged.
 */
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
import kotlin.Result;
import kotlin.ResultKt;

import androidx.navigation.NavHostController;

import kotlin.jvm.internal.Intrinsics;

final class AndroidJsHandler {

    private final NavHostController navHostController;

    public AndroidJsHandler(NavHostController navHostController) {
        Intrinsics.checkNotNullParameter(navHostController, "navHostController");
        this.navHostController = navHostController;
    }

    public final NavHostController getNavHostController() {
        return navHostController;
    }

    /**
     * Called from page script on a WebView bridge thread, not the main thread. Returns an empty
     * string instead of null when no token is stored.
     */
    @JavascriptInterface
    public final String accessToken() {
        String accessToken = FoodUserManager.INSTANCE.getAccessToken();
        return accessToken == null ? "" : accessToken;
    }

    @JavascriptInterface
    public final void receivedDataFromServer(String type, String data) {
        Intrinsics.checkNotNullParameter(type, "type");
        FoodLog.INSTANCE.i("ExpressScreen", "receivedDataFromServer type " + type + ", data " + data);
        // Holds either the parsed callback or a Result.Failure, so one variable carries both
        // outcomes to the checks below. Gson returns null for null or empty data; that case skips
        // both branches and logs nothing.
        Object obj;
        try {
            obj = (ExpressCallback) new Gson().fromJson(data, ExpressCallback.class);
        } catch (Throwable throwable) {
            obj = ResultKt.createFailure(throwable);
        }
        if (obj != null && !(obj instanceof Result.Failure)) {
            ExpressCallback callback = (ExpressCallback) obj;
            FoodLog.INSTANCE.i("ExpressScreen", "receivedDataFromServer onSuccess " + callback);
            // A type other than navigation or position is parsed and logged but has no other
            // effect.
            if (Intrinsics.areEqual(type, "navigation")) {
                // Navigation must run on the main thread
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (Intrinsics.areEqual(callback.getLocation(), "account")) {
                        navHostController.navigate(ProfileNavScreen.EditProfile.INSTANCE.getRoute());
                        return;
                    }
                    if (Intrinsics.areEqual(callback.getLocation(), "tracking")) {
                        ExpressCallback.ExpressOrderDetails details = callback.getData();
                        String trackedOrderId = details != null ? details.getOrderId() : null;
                        // A missing or empty order id ends the task here, before the home refresh
                        // flag is set.
                        if (trackedOrderId == null || trackedOrderId.length() == 0) return;
                        CartManager.INSTANCE.setShouldHomeBottomStatusRefresh(true);
                        NavHostController navHostController = this.navHostController;
                        ExpressCallback.ExpressOrderDetails latestDetails = callback.getData();
                        String orderId = latestDetails != null ? latestDetails.getOrderId() : null;
                        if (orderId == null) {
                            orderId = "";
                        }
                        // Always passes LOOKING_FOR_RIDER as the starting status, whatever the
                        // page sent.
                        OrderTrackingNavGraphKt.navigateToOrderTracking(navHostController, new FoodOrderTracing(orderId, OrderStatus.LOOKING_FOR_RIDER, null, false));
                    }
                });
            } else if (Intrinsics.areEqual(type, "position")) {
                // The flag is true only for the location "home". Any other location, including
                // null, clears it.
                CartManager.INSTANCE.setShowBottomBarWhenExpress(Intrinsics.areEqual(callback.getLocation(), "home"));
            }
        }
        // A caught parse error reaches this point with obj set to a Failure, so it is logged here
        // and nothing else happens.
        Throwable exception = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
        if (exception != null) FoodLog.INSTANCE.i("ExpressScreen", "receivedDataFromServer onFailure " + exception.getMessage());
    }
}
