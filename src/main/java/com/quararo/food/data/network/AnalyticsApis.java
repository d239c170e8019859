/*
 * Declares one suspending Retrofit POST that sends an EventRequest body to the relative path event
 * and returns the raw HTTP Response.
 */
package com.quararo.food.data.network;

import com.quararo.food.data.network.entity.FoodBaseApiResponseModel;
import com.quararo.food.data.network.entity.api.analytics.EventRequest;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

public interface AnalyticsApis {

    @POST("event")
    Object initEvent(@Body EventRequest eventRequest, Continuation<? super Response<FoodBaseApiResponseModel<Object>>> continuation);
}
