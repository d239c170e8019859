/*
 * Declares the Retrofit GET endpoints for the food module. The promotion tag search and the
 * promotion restaurant listing share the same set of filter query parameters. The help topics,
 * app-start order tracking and referral content calls take few or no parameters. Each call is a
 * suspend function that returns the raw Retrofit Response around a FoodBaseApiResponseModel, so
 * callers check the HTTP status and read the body themselves.
 */
package com.quararo.food.data

import com.quararo.food.data.network.entity.FoodBaseApiResponseModel
import com.quararo.food.data.network.entity.HelpAndSupportApiData
import com.quararo.food.data.network.entity.api.CategoryData
import com.quararo.food.data.network.entity.api.ReferAndEarnData
import com.quararo.food.data.network.entity.api.RestaurantsData
import com.quararo.food.data.network.entity.api.order.HomeOrderTrackingApiModel
import retrofit2.Response as x0_2
import retrofit2.http.GET as f_2
import retrofit2.http.Query as t_2

interface FoodCommonApis {

    /**
     * Retrofit leaves nullable filters that are null out of the query string, while skip is
     * non-null and so is sent on every call.
     */
    @f_2("promotion/search-tag")
    suspend fun promotionCategoryDetails(
        @t_2("tags") tags: String?,
        @t_2("lat") lat: Double?,
        @t_2("lng") lng: Double?,
        @t_2("tab") tab: String?,
        @t_2("skip") skip: Int,
        @t_2("contains") contains: String?,
        @t_2("cuisines") cuisines: String?,
        @t_2("nTag") nTag: String?,
        @t_2("greatOffer") greatOffer: String?,
        @t_2("rating") rating: Float?,
        @t_2("costfor2") costForTwo: String?,
    ): x0_2<FoodBaseApiResponseModel<CategoryData>>

    @f_2("promotion/restaurants")
    suspend fun restaurantsDetails(
        @t_2("promoId") promoId: String?,
        @t_2("lat") lat: Double?,
        @t_2("lng") lng: Double?,
        @t_2("skip") skip: Int,
        @t_2("contains") contains: String?,
        @t_2("cuisines") cuisines: String?,
        @t_2("nTag") nTag: String?,
        @t_2("greatOffer") greatOffer: String?,
        @t_2("rating") rating: Float?,
        @t_2("costfor2") costForTwo: String?,
    ): x0_2<FoodBaseApiResponseModel<RestaurantsData>>

    /**
     * headingId is sent as 1 when a caller omits it; type and appName must always be given.
     */
    @f_2("app/help")
    suspend fun orderHelp(
        @t_2("headingId") headingId: Int = 1,
        @t_2("type") type: String,
        @t_2("appName") appName: String
    ): x0_2<FoodBaseApiResponseModel<List<HelpAndSupportApiData>>>

    @f_2("app/app-start")
    suspend fun getHomeOrderStatusList(
    ): x0_2<FoodBaseApiResponseModel<HomeOrderTrackingApiModel>>

    @f_2("app/content")
    suspend fun getReferralContent(): x0_2<FoodBaseApiResponseModel<ReferAndEarnData>>

}
