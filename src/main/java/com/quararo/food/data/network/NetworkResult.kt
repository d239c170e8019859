/*
 * Retrofit response wrapping the app's base API model around T.
 */
package com.quararo.food.data.network

import com.quararo.food.data.network.entity.FoodBaseApiResponseModel
import retrofit2.Response

typealias NetworkResult<T> = Response<FoodBaseApiResponseModel<T>>
