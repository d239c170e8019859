/*
 * Fetches the coin wallet and a page of transactions from AuthApis and converts the API models to
 * UI models through the inherited processRequest, so any failure arrives as a FoodApiErrorResponse
 * on the Left.
 */
package com.quararo.food.data.network.source

import com.quararo.food.data.network.AuthApis
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.ui.CoinWalletDetails
import com.quararo.food.data.network.entity.ui.TransactionDetails
import com.quararo.food.data.network.processor.FoodNetworkDataProcessor
import com.quararo.food.data.network.utils.Either

class CoinWalletDataSource(
    private val authApis: AuthApis
) : FoodNetworkDataProcessor() {

    /**
     * page and pageSize go to the API unchanged, and the mapper converts each transaction in the
     * returned list in order.
     */
    suspend fun getTransaction(page: Int, pageSize: Int): Either<FoodApiErrorResponse, List<TransactionDetails>> {
        return processRequest(authApis.getTransaction(page, pageSize)) {
            it.map {
                it.toUiModel()
            }
        }
    }

    suspend fun getWallet(): Either<FoodApiErrorResponse, CoinWalletDetails> {
        return processRequest(authApis.getWallet()) {
            it.toUiModel()
        }
    }
}
