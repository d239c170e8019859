/*
 * Retrofit endpoint that POSTs a request body to the screen-specific logdebuginfo.ls path as a
 * suspend call. It returns the HTTP response wrapping a REST response with no payload (Unit).
 */
package app.debuglog;

import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQRestResponse;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.POST;

import kotlin.Unit;

import okhttp3.RequestBody;

import kotlin.coroutines.Continuation;

public interface LogDebugInfoService {
    @POST("{screen_name}/logdebuginfo.ls")
    Object sendLogDebugInfo(@Path("screen_name") String screenName, @Body RequestBody requestBody, Continuation<? super Response<SalesIQRestResponse<Unit>>> continuation);
}
