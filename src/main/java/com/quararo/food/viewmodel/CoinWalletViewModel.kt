/*
 * Exposes coin wallet details and a paged list of wallet transactions to the UI. getWalletDetails
 * fetches the wallet inside doWithIoScope, then inside doWithUiScope caches the coin counts on
 * success, clears loading and publishes the result to a StateFlow that starts as null.
 * getTransactionDetails only asks the paginator for its next page. The paginator's callback then
 * replaces the Compose-observed screen state.
 */
package com.quararo.food.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.state.WalletTransactionScreenState
import com.quararo.food.data.network.entity.ui.CoinWalletDetails
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.repository.CoinWalletRepository
import com.quararo.food.data.repository.pagingsource.WalletTransactionPaginatorSource
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.doWithIoScope
import com.quararo.food.utilis.extension.doWithUiScope
import com.quararo.food.utilis.pref.FoodSharedPrefHelper
import com.quararo.food.viewmodel.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CoinWalletViewModel constructor(private val coinWalletRepository: CoinWalletRepository) :
    BaseViewModel() {

    /**
     * Null until the first getWalletDetails call completes, so collectors can tell "not loaded
     * yet" apart from a failure (Left) or a success (Right).
     */
    private val _walletDetails =
       MutableStateFlow<Either<FoodApiErrorResponse, CoinWalletDetails>?>(null)
    val walletDetails: StateFlow<Either<FoodApiErrorResponse, CoinWalletDetails>?> =
        _walletDetails.asStateFlow()

    /**
     * Replaced as a whole instance by the paginator callback rather than mutated, so each new page
     * or paginator state yields a new value for Compose to observe.
     */
    var walletTransactionScreenState: WalletTransactionScreenState by mutableStateOf(
        WalletTransactionScreenState()
    )

    /**
     * The callback receives the paginator's latest screen state, logs its paginatorState and
     * stores it in walletTransactionScreenState.
     */
    private val walletTransactionPaginatorSource =
        WalletTransactionPaginatorSource(coinWalletRepository) {
            FoodLog.e("CoinWalletViewModel", "callback ${it.paginatorState}")
            walletTransactionScreenState = it
        }

    fun getWalletDetails() {
        updateLoading(true)
        doWithIoScope {
            val walletDetails = coinWalletRepository.getWallet()

            doWithUiScope {
                // On Left nothing is cached; on Right the total and redeemable coin counts are
                // written to shared preferences under fixed keys before the result is emitted.
                walletDetails.fold(
                    fnL = {
                    }, fnR = {
                        FoodSharedPrefHelper.saveData(
                            key = "COINS_TOTAL_AVAILABLE",
                            value = it.totalAvailableCoins
                        )
                        FoodSharedPrefHelper.saveData(
                            key = "COINS_REDEEMABLE",
                            value = it.redeemableCoins
                        )
                    }
                )

                // Runs after either branch, so a failed fetch still ends loading and is still
                // emitted to collectors.
                updateLoading(false)
                _walletDetails.value = walletDetails
            }
        }
    }

    fun getTransactionDetails() {
        doWithIoScope {
            // Each call requests one further page, so repeated calls step through the transactions
            // using the paginator's own page state.
            walletTransactionPaginatorSource.paginator.loadNextItems()
        }
    }
}
