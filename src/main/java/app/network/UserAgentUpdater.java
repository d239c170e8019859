package app.network;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.Request;

/**
 * Sets the User-Agent of the rebuilt request: the request's own User-Agent, if it has one, followed
 * by the device text the interceptor made, e.g. "(Android 14, google pixel 7)".
 */
public final class UserAgentUpdater implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Request.Builder builder;
    public final UserAgentInterceptor interceptor;
    public final Request originalRequest;
    public final String productName;

    public UserAgentUpdater(Request.Builder builder, UserAgentInterceptor interceptor, Request originalRequest, String productName, Continuation<? super Unit> continuation) {
        this.builder = builder;
        this.interceptor = interceptor;
        this.originalRequest = originalRequest;
        this.productName = productName;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        String userAgent = originalRequest.header("User-Agent");
        builder.header("User-Agent", userAgent == null || userAgent.isEmpty() ? productName : userAgent + " " + productName);
        return Unit.INSTANCE;
    }
}
