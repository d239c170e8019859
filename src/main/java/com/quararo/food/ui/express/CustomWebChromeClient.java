package com.quararo.food.ui.express;

import ak.c_2;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quararo.food.utilis.FoodLog;
import com.quararo.food.utilis.manager.LocationManager;
import com.quararo.food.utilis.manager.LocationPermissionStatus;

import vg.a_2;

public final class CustomWebChromeClient extends WebChromeClient {

    public static final int $stable = 0;

    private final c_2 callback;

    public CustomWebChromeClient(c_2 callback) {
        a_2.h(callback, "callback");
        this.callback = callback;
    }

    public final c_2 getCallback() {
        return callback;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        FoodLog.INSTANCE.i("ExpressScreen", "onGeolocationPermissionsShowPrompt " + origin);
        if (callback != null) {
            LocationManager locationManager = LocationManager.INSTANCE;
            callback.invoke(origin, locationManager.isLocationEnabled() && locationManager.isPermissionGranted(LocationPermissionStatus.FINE_LOCATION_PERMISSION_GRANTED), false);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        FoodLog.INSTANCE.i("ExpressScreen", "onProgressChanged " + newProgress);
        super.onProgressChanged(view, newProgress);
        if (newProgress >= 100) this.callback.invoke(false);
    }
}
