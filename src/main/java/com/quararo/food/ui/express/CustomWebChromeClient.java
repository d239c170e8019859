/*
 * A WebChromeClient that answers page geolocation prompts from the app's location state and
 * reports load completion through a callback. The callback gets false once progress reaches 100.
 */
package com.quararo.food.ui.express;

import kotlin.jvm.functions.Function1;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quararo.food.utilis.FoodLog;
import com.quararo.food.utilis.manager.LocationManager;
import com.quararo.food.utilis.manager.LocationPermissionStatus;

import kotlin.jvm.internal.Intrinsics;

public final class CustomWebChromeClient extends WebChromeClient {

    public static final int $stable = 0;

    private final Function1 callback;

    public CustomWebChromeClient(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    public final Function1 getCallback() {
        return callback;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        FoodLog.INSTANCE.i("ExpressScreen", "onGeolocationPermissionsShowPrompt " + origin);
        if (callback != null) {
            LocationManager locationManager = LocationManager.INSTANCE;
            // Grants access only when location services are on and fine-location permission is
            // held. The final false means the answer is not retained, so the page can prompt
            // again.
            callback.invoke(origin, locationManager.isLocationEnabled() && locationManager.isPermissionGranted(LocationPermissionStatus.FINE_LOCATION_PERMISSION_GRANTED), false);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        FoodLog.INSTANCE.i("ExpressScreen", "onProgressChanged " + newProgress);
        super.onProgressChanged(view, newProgress);
        // The >= test invokes the callback for any reported value of 100 or more. It passes false,
        // the same value CustomWebViewClient sends on load errors.
        if (newProgress >= 100) this.callback.invoke(false);
    }
}
