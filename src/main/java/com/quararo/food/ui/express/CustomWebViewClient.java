package com.quararo.food.ui.express;

import ak.c_2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quararo.food.utilis.FoodLog;

import java.io.InputStream;

import vg.a_2;

public final class CustomWebViewClient extends WebViewClient {

    public static final int $stable = 0;

    private final c_2 callback;

    public CustomWebViewClient(c_2 callback) {
        a_2.h(callback, "callback");
        this.callback = callback;
    }

    public final c_2 getCallback() {
        return callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        FoodLog.INSTANCE.i("ExpressScreen", "onPageFinished " + url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        FoodLog.INSTANCE.i("ExpressScreen", "onPageStarted " + url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        FoodLog foodLog = FoodLog.INSTANCE;
        Uri uri = request != null ? request.getUrl() : null;
        CharSequence description = error != null ? error.getDescription() : null;
        foodLog.i("ExpressScreen", "onReceivedError " + uri + " ERROR - " + description);
        super.onReceivedError(view, request, error);
        this.callback.invoke(false);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        FoodLog foodLog = FoodLog.INSTANCE;
        Uri uri = request != null ? request.getUrl() : null;
        InputStream data = errorResponse != null ? errorResponse.getData() : null;
        foodLog.i("ExpressScreen", "onReceivedHttpError " + uri + " ERROR - " + data);
        super.onReceivedHttpError(view, request, errorResponse);
    }
}
