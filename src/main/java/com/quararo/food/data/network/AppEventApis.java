package com.quararo.food.data.network;

import ch.Continuation;

import pj.Response;

import rj.Body;
import rj.POST;

/**
 * Sends the event as the request body; the result arrives through the continuation.
 */
public interface AppEventApis {
    @POST("event/event")
    Object sendAppEvent(
            @Body EventRequest request,
            Continuation<? super Response<Object>> c
    );
}
