/*
 * Wraps OutletApis search calls in the inherited processRequest; the pre-search body passes
 * through unchanged, while search results are split into two lists for the UI.
 */
package com.quararo.food.data.network.source

import com.quararo.food.data.network.OutletApis
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.MasterPreSearch
import com.quararo.food.data.network.entity.ui.MasterSearchUi
import com.quararo.food.data.network.processor.FoodNetworkDataProcessor
import com.quararo.food.data.network.utils.Either

class MasterSearchDataSource(
    private val outletApis: OutletApis
) : FoodNetworkDataProcessor() {

    suspend fun masterPreSearch(): Either<FoodApiErrorResponse, MasterPreSearch> =
        outletApis.masterPreSearch().processRequest {
            it
        }

    suspend fun masterSearch(search: String) =
        outletApis.masterSearch(search).processRequest {
            // Each item lands in exactly one of the two lists by isWoym, and filter keeps the
            // original order within each.
            val masterSearchWoym = it.filter { it.isWoym() }
            val masterSearch = it.filter { !it.isWoym() }
            MasterSearchUi(masterSearchWoym, masterSearch)
        }
}
