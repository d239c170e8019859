/*
 * Builds a device description for each request and passes it, with a builder copied from the
 * request, to UserAgentUpdater. The updater runs to completion before the new request is built and
 * sent on.
 */
package app.network;

import android.os.Build;

import app.text.TextUtils2;

import com.zoho.livechat.android.utils.CoroutineUtils;


import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws java.io.IOException {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        StringBuilder userAgentBuilder = new StringBuilder("(Android ").append(Build.VERSION.RELEASE).append(", ");
        Locale locale = Locale.ENGLISH;
        String lowerCase = model.toLowerCase(locale);
        String lowerCase2 = manufacturer.toLowerCase(locale);
        // The manufacturer is prefixed only when the lower-cased model does not already start with
        // it. For example, Google with Pixel 7 gives "(Android <release>, Google Pixel 7" before
        // ')' is handed on, while samsung with Samsung SM-X keeps just the model.
        String productName = TextUtils2.appendAndBuild(userAgentBuilder, !kotlin.text.StringsKt.startsWith(lowerCase, lowerCase2, false) ? manufacturer + " " + model : model, ')');

        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder()
                .method(originalRequest.method(), originalRequest.body());
        // runBlocking holds this network thread until the updater finishes, so its changes to the
        // builder are in place when build runs below.
        CoroutineUtils.runBlocking(new UserAgentUpdater(builder, this, originalRequest, productName, null));
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }
}
