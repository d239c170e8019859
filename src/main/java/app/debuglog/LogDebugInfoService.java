package app.debuglog;

import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQRestResponse;

import network.NetworkResult;

import http.Body;
import http.Path;
import http.Post;

import core.Unit;

import okhttp3.RequestBody;

import coroutines.Continuation;

/**
 * The screen_name argument fills the path segment, and the response arrives through the
 * continuation.
 */
public interface LogDebugInfoService {
    @Post("{screen_name}/logdebuginfo.ls")
    Object sendLogDebugInfo(@Path("screen_name") String screenName, @Body RequestBody requestBody, Continuation<? super NetworkResult<SalesIQRestResponse<Unit>>> continuation);
}
