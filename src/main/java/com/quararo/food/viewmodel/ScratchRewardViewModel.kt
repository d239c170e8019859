/*
 * Holds the scratch card screen state for Compose, fills it page by page through a paginator and
 * marks single cards as scratched after a redeem call. The paginator's callback and a successful
 * redeem both replace the whole state object, and redeem requests for the card already in flight
 * are dropped until its result arrives.
 */
package com.quararo.food.viewmodel

import androidx.compose.runtime.mutableStateOf
import com.quararo.food.data.network.entity.state.ScratchCardScreenState
import com.quararo.food.data.repository.ScratchCardRepository
import com.quararo.food.data.repository.pagingsource.ScratchCardPaginatorSource
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.doWithIoScope
import com.quararo.food.utilis.extension.doWithUiScope
import com.quararo.food.viewmodel.base.BaseViewModel

class ScratchRewardViewModel(private val scratchCardRepository: ScratchCardRepository) : BaseViewModel() {


    /**
     * Compose snapshot state, so composables reading scratchCardScreenState recompose when a new
     * value is assigned.
     */
    private val scratchCardScreenStateHolder = mutableStateOf(ScratchCardScreenState())
    var scratchCardScreenState: ScratchCardScreenState
        get() = scratchCardScreenStateHolder.value
        set(value) {
            scratchCardScreenStateHolder.value = value
        }

    /**
     * Every paginator update replaces the whole screen state with the one it reports.
     */
    private val scratchCardPaginatorSource = ScratchCardPaginatorSource(scratchCardRepository) { paginatorState ->
        FoodLog.e("ScratchRewardViewModel", "callback ${paginatorState.paginatorState}")
        scratchCardScreenState = paginatorState
    }

    fun getScratchCard() {
        doWithIoScope {
            // Each call asks for the next page; the result arrives through the callback above, not
            // as a return value.
            scratchCardPaginatorSource.paginator.loadNextItems()
        }
    }

    /**
     * Only one id is tracked; starting a redeem for another card replaces it.
     */
    private var pendingScratchId: String? = null

    fun redeemScratchCard(scratchId: String) {

        // Ignore repeated requests for a card that is still being redeemed
        if (pendingScratchId == scratchId)
            return

        pendingScratchId = scratchId


        doWithIoScope {
            val redeemSCratchCardEither = scratchCardRepository.redeemScratchCard(scratchId)
            doWithUiScope {
                // Both outcomes clear the pending id so the same card can be tried again; only
                // success changes the items.
                redeemSCratchCardEither.fold(
                    fnL = {
                        pendingScratchId = null
                    },
                    fnR = {
                        val tempState = scratchCardScreenState
                        // Matching cards are replaced by scratched copies in a new state, so the
                        // screen sees the change and redraws those cards.
                        scratchCardScreenState = tempState.copy(items = tempState.items.map { apiModel ->
                            if (apiModel.scratchId == scratchId) apiModel.copy(scratched = true) else apiModel
                        })
                        pendingScratchId = null
                    },
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        pendingScratchId = null
    }
}
