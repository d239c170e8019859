/*
 * Loads and redeems scratch cards through AuthApis, passing each NetworkResult through the
 * inherited processRequest to get Either a FoodApiErrorResponse or the data.
 */
package com.quararo.food.data.network.source

import com.quararo.food.data.network.AuthApis
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.ScratchCardApiData
import com.quararo.food.data.network.entity.api.ScratchCardApiModel
import com.quararo.food.data.network.processor.FoodNetworkDataProcessor
import com.quararo.food.data.network.utils.Either
import com.quararo.food.utilis.pref.FoodSharedPrefHelper
import com.quararo.food.data.network.NetworkResult

class ScratchCardDataSource(private val authApis: AuthApis) : FoodNetworkDataProcessor() {

    suspend fun getScratchCard(index: Int, size: Int): Either<FoodApiErrorResponse, List<ScratchCardApiModel>> {
        val response: NetworkResult<ScratchCardApiData> = authApis.getScratchCard(index, size)
        // Besides extracting the cards, this lambda saves the response's totalReward with
        // FoodSharedPrefHelper under COINS_TOTAL_REWARDS, so that write happens only when
        // processRequest runs the lambda.
        return processRequest(response) {
            FoodSharedPrefHelper.saveData("COINS_TOTAL_REWARDS", it.totalReward)
            it.cards
        }
    }

    suspend fun redeemScratchCard(scratchCardId: String?): Either<FoodApiErrorResponse, Any> {
        val response = authApis.redeemScratchCard(scratchCardId)
        // No transform is passed here, so this processRequest overload decides the returned value,
        // which is typed only as Any.
        return processRequest(response)
    }
}
