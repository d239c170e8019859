/*
 * Declares a Retrofit suspend-style endpoint that posts an EventRequest body and yields the raw
 * HTTP response.
 */
package com.quararo.food.data.network;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppEventApis {
    @POST("event/event")
    Object sendAppEvent(
            @Body EventRequest request,
            Continuation<? super Response<Object>> c
    );
}
