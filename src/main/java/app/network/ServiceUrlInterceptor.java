/*
 * Rewrites each outgoing request so its host matches the host of the current service URL from
 * ChatApi, keeping the scheme, path and query. The service URL is read again on every request, so
 * a change takes effect on the next call.
 */
package app.network;

import app.api.ChatApi;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ServiceUrlInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws java.io.IOException {
        Request request = chain.request();

        HttpUrl.Companion companion = HttpUrl.Companion;
        String serviceUrl = ChatApi.getServiceUrl();
        HttpUrl url = companion.parse(serviceUrl);
        String host = String.valueOf(url != null ? url.host() : null);
        // The request is rebuilt only on a mismatch, so requests already aimed at that host pass
        // through unchanged.
        if (!request.url().host().equals(host)) {
            HttpUrl newUrl = request.url().newBuilder().host(host).build();
            request = request.newBuilder().url(newUrl).build();
        }
        return chain.proceed(request);
    }
}
