/*
 * Loads help entries of the given type and app name from FoodCommonRepository and exposes the
 * result through a StateFlow. The request runs on an IO scope. The response, success or error, is
 * stored on the UI scope before the base loading flag is cleared.
 */
package com.quararo.food.viewmodel

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.ui.FaqData
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.repository.FoodCommonRepository
import com.quararo.food.utilis.extension.doWithIoScope
import com.quararo.food.utilis.extension.doWithUiScope
import com.quararo.food.viewmodel.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class HelpAndSupportViewModel(private val foodCommonRepository: FoodCommonRepository) :
    BaseViewModel() {
    /**
     * Null means no response yet; each call replaces the previous value.
     */
    private val _helpAndSupport =
        MutableStateFlow<Either<FoodApiErrorResponse, List<FaqData>>?>(null)
    val helpAndSupport = _helpAndSupport.asStateFlow()

    fun getHelpAndSupport(type: String, appName: String) {
        updateLoading(true)
        doWithIoScope {
            val response = foodCommonRepository.orderHelp(type, appName)
            doWithUiScope {
                // Stored before loading is cleared, the reverse of the order used in getFavourite.
                _helpAndSupport.value = response
                updateLoading(false)
            }
        }
    }

}
