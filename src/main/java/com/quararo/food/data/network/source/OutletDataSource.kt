/*
 * Fetches outlet data through OutletApis and hands each NetworkResult to the inherited
 * processRequest, together with a lambda that shapes the payload. The result is Either a
 * FoodApiErrorResponse or the shaped value. Each method makes exactly one API call, and the only
 * state shared between methods is the injected OutletApis.
 */
package com.quararo.food.data.network.source

import com.quararo.food.data.network.OutletApis
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.OutletGroupResponseModel
import com.quararo.food.data.network.entity.api.VariantApiModel
import com.quararo.food.data.network.entity.mapper.toDishInfo
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.FilterRequest
import com.quararo.food.data.network.entity.ui.OutletLandingInfo
import com.quararo.food.data.network.processor.FoodNetworkDataProcessor
import com.quararo.food.data.network.utils.Either

class OutletDataSource(private val outletApis: OutletApis) : FoodNetworkDataProcessor() {

    suspend fun getOutlet(
        outletId: String?,
        request: FilterRequest,
        location: String?,
    ): Either<FoodApiErrorResponse, OutletLandingInfo> {
        val apiResponse = outletApis.getOutlet(
            outletId,
            request.contains,
            request.greatOffer,
            request.explore,
            location.takeIf { it.isNullOrEmpty().not() }
        )

        // The payload is converted to OutletLandingInfo by toUiOutletLandingInfo before
        // processRequest wraps it.
        return processRequest(apiResponse) { it.toUiOutletLandingInfo() }
    }

    suspend fun getOutletGroup(outletGroupId: String?): Either<FoodApiErrorResponse, OutletGroupResponseModel> {
        val apiResponse = outletApis.getOutletGroup(outletGroupId)

        // Identity lambda: the group response model is returned as received, with no UI mapping.
        return processRequest(apiResponse) { it }
    }

    suspend fun getVariants(
        outletId: String?,
        dishId: String?,
    ): Either<FoodApiErrorResponse, VariantApiModel> {
        val apiResponse = outletApis.getVariants(outletId, dishId)

        return processRequest(apiResponse) { it }
    }

    suspend fun searchOutletDish(
        outletId: String?,
        query: String?,
    ): Either<FoodApiErrorResponse, List<DishInfo>> {
        val apiResponse = outletApis.search(outletId, query)

        // Each search hit is mapped through toDishInfo in its original order, and an empty hit
        // list yields an empty list.
        return processRequest(apiResponse) { foodMetaList -> foodMetaList.map { it.toDishInfo() } }
    }
}
