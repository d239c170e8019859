/*
 * Lets the UI mark outlets as favourites and list or prune the user's favourite outlets through an
 * AuthRepository. favourite sends the request on an IO scope. Back on the UI scope it clears
 * actionLoading, runs onResult only on success, and posts the whole response as a one-shot event.
 * getFavourite loads the list into a StateFlow under the base loading flag. removeFavourite then
 * filters that loaded list locally without a network call, so it needs getFavourite to have stored
 * a response first.
 */
package com.quararo.food.viewmodel

import androidx.lifecycle.LiveData
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.ui.FavouriteRequest
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.repository.AuthRepository
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.event.SingleLiveEvent
import com.quararo.food.utilis.extension.doWithIoScope
import com.quararo.food.utilis.extension.doWithUiScope
import com.quararo.food.viewmodel.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class FavouriteViewModel(private val authRepository: AuthRepository) : BaseViewModel() {

    /**
     * Carries the raw favourite response to observers, errors included.
     */
    private val _favInfo = SingleLiveEvent<Either<FoodApiErrorResponse, Any>?>()
    val favInfo: LiveData<Either<FoodApiErrorResponse, Any>?> = _favInfo

    /**
     * Stays null until the first getFavourite response is stored.
     */
    private val _getFavInfo = MutableStateFlow<Either<FoodApiErrorResponse, List<OutletInfo>>?>(null)

    val getFavInfo = _getFavInfo.asStateFlow()

    /**
     * Kept apart from updateLoading, so a favourite toggle and a list load are tracked
     * independently.
     */
    private val _actionLoading = MutableStateFlow<Boolean>(false)
    val actionLoading = _actionLoading.asStateFlow()

    init {
        FoodLog.e("FavouriteViewModel", "FavouriteViewModel init")
    }


    fun favourite(
        isFav: Boolean = false, outletId: String,
        onResult: () -> Unit
    ) {

        _actionLoading.update { true }
        doWithIoScope {
            val response =
                authRepository.favourite(FavouriteRequest(listOf(outletId), isFav))
            doWithUiScope {
                _actionLoading.update { false }
                // Only the Right branch runs onResult; errors reach the UI solely through favInfo.
                response.fold({ error ->

                }, { result ->
                    onResult()
                })
                // Posted after the fold, so onResult has already run when observers receive the
                // response.
                _favInfo.value = response
            }
        }
    }

    fun getFavourite() {
        updateLoading(true)
        doWithIoScope {
            val response = authRepository.getFavourite()
            doWithUiScope {
                updateLoading(false)
                _getFavInfo.value = response
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        FoodLog.e("FavouriteViewModel", "onCleared")
    }

    fun removeFavourite(outletId: String) {
        FoodLog.e("FavouriteViewModel", "removeFavourite $outletId")
        // For a loaded list with ids a, b and c, removeFavourite("b") stores Right([a, c]); a
        // stored Left is left unchanged.
        val list = _getFavInfo.value as Either<FoodApiErrorResponse, List<OutletInfo>>

        list.fold({ error ->

        }, { result ->
            val updatedList = result.filter { it.id != outletId }
            _getFavInfo.value = Either.Right(updatedList)
        })
    }

}
