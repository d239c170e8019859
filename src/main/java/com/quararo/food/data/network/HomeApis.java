/*
 * Declares two suspending GETs keyed by latitude and longitude: a paged landing list with optional
 * filters, and a top section.
 */
package com.quararo.food.data.network;

import com.quararo.food.data.network.entity.FoodBaseApiResponseModel;
import com.quararo.food.data.network.entity.api.HomeLanding;
import com.quararo.food.data.network.entity.api.HomeTopSection;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface HomeApis {

    /**
     * latitude, longitude, skip and limit are primitives and are always sent; the String filters
     * and the boxed rating are left out of the query when null.
     */
    @GET("landing")
    Object homeLanding(@Query("lat") double latitude, @Query("lng") double longitude, @Query("skip") int skip, @Query("limit") int limit, @Query("cuisines") String cuisines, @Query("contains") String contains, @Query("greatOffer") String greatOffer, @Query("rating") Float rating, @Query("costfor2") String costfor2, Continuation<? super Response<FoodBaseApiResponseModel<List<HomeLanding>>>> continuation);

    @GET("top-section")
    Object homeTopSection(@Query("lat") double latitude, @Query("lng") double longitude, Continuation<? super Response<FoodBaseApiResponseModel<HomeTopSection>>> continuation);
}
