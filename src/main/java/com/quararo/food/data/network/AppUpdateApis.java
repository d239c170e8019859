/*
 * Declares a suspending Retrofit GET to version/info that sends the bundle id as the id query
 * parameter and returns the wrapped update info.
 */
package com.quararo.food.data.network;

import com.quararo.food.data.network.entity.FoodBaseApiResponseModel;
import com.quararo.food.data.network.entity.ui.AppUpdateApiResponse;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface AppUpdateApis {

    @GET("version/info")
    Object fetchLatestVersionFromApi(@Query("id") String bundleId, Continuation<? super Response<FoodBaseApiResponseModel<AppUpdateApiResponse>>> continuation);
}
