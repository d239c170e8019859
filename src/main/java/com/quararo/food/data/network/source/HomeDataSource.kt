/*
 * Turns a map location, a page and filter choices into calls on HomeApis, and hands each call's
 * result to the inherited processRequest, whose lambda shapes the body into the Either result.
 */
package com.quararo.food.data.network.source

import com.quararo.food.data.network.HomeApis
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.HomeLanding
import com.quararo.food.data.network.entity.ui.FilterRequest
import com.quararo.food.data.network.processor.FoodNetworkDataProcessor
import com.quararo.food.data.network.utils.Either
import com.google.android.gms.maps.model.LatLng

class HomeDataSource(
    private val homeApis: HomeApis,
) : FoodNetworkDataProcessor() {

    /**
     * The LatLng is split into latitude and longitude, and the FilterRequest into five separate
     * arguments, in the order the API call takes them.
     */
    suspend fun getHomeLanding(
        lng: LatLng,
        page: Int,
        pageSize: Int,
        request: FilterRequest,
    ): Either<FoodApiErrorResponse, List<HomeLanding>> = homeApis.homeLanding(
        lng.latitude,
        lng.longitude,
        page,
        pageSize,
        request.cuisines,
        request.contains,
        request.greatOffer,
        request.rating,
        request.costFor2
    ).processRequest {
        it
    }

    suspend fun getHomeTopSection(
        lng: LatLng,
    ) = homeApis.homeTopSection(
        lng.latitude,
        lng.longitude
    ).processRequest {
        it
    }
}
