/*
 * Sends an analytics event through AnalyticsApis and returns the outcome as an Either via the
 * inherited processRequest.
 */
package com.quararo.food.data.network.source

import com.quararo.food.data.network.AnalyticsApis
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.analytics.EventRequest
import com.quararo.food.data.network.processor.FoodNetworkDataProcessor
import com.quararo.food.data.network.utils.Either

class AnalyticsDataSource(
    private val analyticsApis: AnalyticsApis
) : FoodNetworkDataProcessor() {

    suspend fun initEvent(eventRequest: EventRequest): Either<FoodApiErrorResponse, Any> {
        val response = analyticsApis.initEvent(eventRequest)
        // The identity mapper picks the overload that also posts the auto-logout event.
        return processRequest(response) {
            it
        }
    }
}
