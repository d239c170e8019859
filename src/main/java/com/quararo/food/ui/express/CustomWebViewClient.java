/*
 * A WebViewClient that logs page lifecycle events and load errors for the express screen. It calls
 * the shared callback with false when a load error is reported. Page start and finish are only
 * logged and then handed to the default implementation. HTTP errors are logged but do not call the
 * callback, so a page served with an error status depends on the chrome client's progress signal
 * instead.
 */
package com.quararo.food.ui.express;

import kotlin.jvm.functions.Function1;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quararo.food.utilis.FoodLog;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class CustomWebViewClient extends WebViewClient {

    public static final int $stable = 0;

    private final Function1 callback;

    public CustomWebViewClient(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    public final Function1 getCallback() {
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
        // Request and error can each be null, so both are read through null checks, and a missing
        // one is logged as null.
        Uri uri = request != null ? request.getUrl() : null;
        CharSequence description = error != null ? error.getDescription() : null;
        foodLog.i("ExpressScreen", "onReceivedError " + uri + " ERROR - " + description);
        super.onReceivedError(view, request, error);
        // Runs after the default handling and passes false, the same value the chrome client sends
        // when progress completes.
        this.callback.invoke(false);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        FoodLog foodLog = FoodLog.INSTANCE;
        Uri uri = request != null ? request.getUrl() : null;
        // Logs the response's InputStream object itself, not its contents, so the body is never
        // read here.
        InputStream data = errorResponse != null ? errorResponse.getData() : null;
        foodLog.i("ExpressScreen", "onReceivedHttpError " + uri + " ERROR - " + data);
        super.onReceivedHttpError(view, request, errorResponse);
    }
}
