/*
 * Holds the state for an outlet landing screen: outlet details, the outlet group list and the
 * add-on variants of one item. Three fetches run on the IO scope, then publish their results and
 * clear the loading flag on the UI scope. Screen code sets outletId, outletFilterRequest and
 * searchId before calling getOutletInfo, because the request reads them at that moment. Variant
 * state is a triple of loading flag, result and item id. Selection changes edit the loaded variant
 * model in place and publish it again.
 */
package com.quararo.food.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.FoodVariant
import com.quararo.food.data.network.entity.api.OutletGroup
import com.quararo.food.data.network.entity.api.OutletGroupResponseModel
import com.quararo.food.data.network.entity.api.VariantApiModel
import com.quararo.food.data.network.entity.ui.FilterRequest
import com.quararo.food.data.network.entity.ui.OutletLandingInfo
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.repository.AnalyticsRepository
import com.quararo.food.data.repository.OutletRepository
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.event.SingleLiveEvent
import com.quararo.food.utilis.extension.doWithIoScope
import com.quararo.food.utilis.extension.doWithUiScope
import com.quararo.food.viewmodel.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class OutletLandingViewModel(
    private val outletRepository: OutletRepository,
    private val analyticsRepository: AnalyticsRepository
) : BaseViewModel() {

    private val _outletInfo =
        MutableStateFlow<Either<FoodApiErrorResponse, OutletLandingInfo>?>(null)
    /**
     * Stays null until the first getOutletInfo call completes, then holds either the error or the
     * landing info.
     */
    val outletInfo: StateFlow<Either<FoodApiErrorResponse, OutletLandingInfo>?> = _outletInfo.asStateFlow()

    private val _outletGroupResponse =
        SingleLiveEvent<Either<FoodApiErrorResponse, OutletGroupResponseModel>>()
    val outletGroupResponse: LiveData<Either<FoodApiErrorResponse, OutletGroupResponseModel>> = _outletGroupResponse

    // (loading, variant response, item id)
    private val _variantInfo =
        MutableStateFlow(Triple<Boolean, Either<FoodApiErrorResponse, VariantApiModel>?, String>(false, null, ""))
    /**
     * The third value is the item id of the latest getVariants call, used to drop responses that
     * arrive for an earlier item.
     */
    val variantInfo: StateFlow<Triple<Boolean, Either<FoodApiErrorResponse, VariantApiModel>?, String>> =
        _variantInfo.asStateFlow()

    /**
     * Replaced wholesale with the outlets of a successful group fetch; a failed fetch leaves the
     * previous contents untouched.
     */
    var outletGroupList: ArrayList<OutletGroup> = ArrayList()
    var outletFilterRequest: FilterRequest = FilterRequest()
    var outletId = ""
    var promoId: String? = null
    var searchId: String? = null
    var scrollId: String? = null
    var source: String? = null
    var variantName: String? = null
    var isEventSent = false
    var menuScrollState by mutableStateOf(false)

    init {
        FoodLog.e("OutletLandingViewModel", "OutletLandingViewModel init")
    }

    fun getOutletInfo() {
        updateLoading(true)
        doWithIoScope {
            val info =
                outletRepository.getOutlet(outletId, outletFilterRequest, searchId)

            doWithUiScope {
                updateLoading(false)
                _outletInfo.value = info
            }
        }
    }

    /**
     * Must run only after outletInfo holds a value, since the non-null cast throws on null. The
     * favourite flag is flipped on the existing object and the flow is not reassigned.
     */
    fun updateOutletInfo() {
        (_outletInfo.value as Either<FoodApiErrorResponse, OutletLandingInfo>).fold({
            // error case
        }, {
            it.outletInfo.isFavourite = !it.outletInfo.isFavourite
        })
    }


    /**
     * A null optionId changes nothing. Deselecting filters the id out. Selecting into an empty or
     * null list yields a one-item list; otherwise the old ids are copied and the option appended.
     * Example: ["a"] plus "b" gives ["a","b"]; deselecting "a" then gives ["b"].
     */
    private fun initSelection(
        variant: FoodVariant,
        isSelect: Boolean,
        optionId: String?
    ) {
        optionId?.let {
            if (!isSelect) {
                variant.selectIds =
                    variant
                        .selectIds
                        ?.filter { it != optionId }
            } else {
                val newList =
                    if (variant.isMultipleSelection() && !variant.selectIds.isNullOrEmpty()) {
                        ArrayList<String>()
                    } else if (variant.selectIds.isNullOrEmpty()) {
                        variant.selectIds = listOf(optionId)
                        return@let
                    } else {
                        ArrayList<String>()
                    }
                newList?.addAll(variant.selectIds!!)
                newList.add(optionId)
                variant.selectIds = newList
            }
        }
    }

    /**
     * Does nothing unless the current variant result is a success. Matching uses addonId and is
     * tried in both dVariants and iVariants. The model is then republished with loading set to
     * false.
     */
    fun updateSelection(variant: FoodVariant, option: String, isSelect: Boolean) {
        FoodLog.i("OutletLandingViewModel", "updateSelection ${option}, isSelect - $isSelect")
        doWithUiScope {
            (variantInfo.value.second as? Either.Right<VariantApiModel>)?.response?.let {
                it.dVariants.find { it.addonId == variant.addonId }?.let { dVariant ->
                    initSelection(dVariant, isSelect, option)
                }

                it.iVariants.find { it.addonId == variant.addonId }?.let { iVariant ->
                    initSelection(iVariant, isSelect, option)
                }

                _variantInfo.value = variantInfo.value.copy(
                    first = false,
                    second = Either.Right(it)
                )
            }
        }
    }

    fun clearVariant() {
        _variantInfo.value = variantInfo.value.copy(
            first = false, second = null
        )
    }

    /**
     * Returns the last index equal to scrollId, or null if none match. For example, ["x","y","x"]
     * with scrollId "x" gives 2.
     */
    fun getScrollPosition(scrollIds: List<String>): Int? {
        var position: Int? = null
        scrollIds.forEachIndexed { index, item ->
            if (scrollId == item) {
                position = index
            }
        }
        return position
    }

    fun getOutletGroup(outletId: String) {
        updateLoading(true)
        doWithIoScope {
            val response = outletRepository.getOutletGroup(outletId)
            if (response is Either.Right) {
                outletGroupList.clear()
                outletGroupList.addAll(response.response.outlets)
            }
            doWithUiScope {
                updateLoading(false)
                _outletGroupResponse.value = response
            }
        }
    }

    fun getVariants(id: String, outletId: String) {
        // Recording the id before the request starts lets a later call replace it, so older
        // results can be recognised.
        _variantInfo.value = Triple(true, null, id)

        doWithIoScope {
            val response = outletRepository.getVariants(id, outletId)

            doWithUiScope {
                // If B is requested while A is loading, A's late result sees third == B and is
                // discarded.
                if (variantInfo.value.third == id) {
                    _variantInfo.value = variantInfo.value.copy(first = false, second = response)
                }
            }
        }
    }

    /**
     * Resets the filter, ids and event flag so that a new instance does not reuse them.
     */
    override fun onCleared() {
        super.onCleared()
        outletFilterRequest = FilterRequest()
        outletId = ""
        searchId = null
        scrollId = null
        variantName = null
        isEventSent = false
        FoodLog.e("OutletLandingViewModel", "onCleared")
    }
}
