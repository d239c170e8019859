/*
 * Fetches food-related data from the remote API and turns each response into the app's UI models.
 * Every method hands its API call to the inherited processRequest together with a mapping lambda.
 * It gets back an Either holding either an API error or the mapped result. The two listing calls
 * flatten a location and a FilterRequest into separate query arguments.
 */
package com.quararo.food.data.network.source

import com.quararo.food.data.FoodCommonApis
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.ReferAndEarnData
import com.quararo.food.data.network.entity.ui.CategoryDetails
import com.quararo.food.data.network.entity.ui.FaqData
import com.quararo.food.data.network.entity.ui.FilterRequest
import com.quararo.food.data.network.entity.ui.HomeOrderFooterData
import com.quararo.food.data.network.entity.ui.HomeOrderStatusExtraInfo
import com.quararo.food.data.network.entity.ui.RestaurantsDetails
import com.quararo.food.data.network.processor.FoodNetworkDataProcessor
import com.quararo.food.data.network.utils.Either
import com.google.android.gms.maps.model.LatLng

/**
 * Holds no state besides the API interface, so its methods can be called in any order.
 */
class FoodCommonDataSource(private val foodCommonApis: FoodCommonApis) :
    FoodNetworkDataProcessor() {

    /**
     * Splits one response list into at most one extra-info banner and the remaining order
     * statuses; if every entry has an order id, the extra info is null.
     */
    suspend fun getHomeOrderStatusList(): Either<FoodApiErrorResponse, HomeOrderFooterData> =
        processRequest(
            foodCommonApis.getHomeOrderStatusList()
        ) { model ->
            // The first entry without an order id is shown as extra info; entries with an order id are order statuses
            HomeOrderFooterData(
                model.list.find { it.orderId == null }?.let {
                    // A missing subject becomes an empty string, and the body falls back from
                    // description to text to an empty string.
                    HomeOrderStatusExtraInfo(
                        it.icon, it.subject ?: "",
                        (it.description ?: it.text ?: ""), it.isRainAlert()
                    )
                },
                model.list.filter { it.orderId != null }.map { it.toUiModel() }
            )
        }


    /**
     * The response model is returned unchanged as the success value.
     */
    suspend fun getReferralContent(): Either<FoodApiErrorResponse, ReferAndEarnData> =
        processRequest(
            foodCommonApis.getReferralContent()
        ) { model -> model }


    /**
     * Null arguments are sent as empty strings rather than being left out of the request.
     */
    suspend fun orderHelp(
        source: String?,
        orderId: String?
    ): Either<FoodApiErrorResponse, List<FaqData>> =
        processRequest(
            foodCommonApis.orderHelp(type = source.orEmpty(), appName = orderId.orEmpty())
        ) { data ->
            data.map { it.toUiModel() }
        }


    /**
     * A null location sends null latitude and longitude, and each FilterRequest field goes as its
     * own argument.
     */
    suspend fun promotionCategoryDetails(
        promotionId: String?,
        location: LatLng?,
        lazyLoading: String?,
        page: Int,
        filterRequest: FilterRequest
    ): Either<FoodApiErrorResponse, List<CategoryDetails>> =
        processRequest(
            foodCommonApis.promotionCategoryDetails(
                promotionId,
                location?.latitude,
                location?.longitude,
                lazyLoading,
                page, filterRequest.contains,
                filterRequest.cuisines,
                filterRequest.nutritionType,
                filterRequest.greatOffer,
                filterRequest.rating,
                filterRequest.costFor2
            )
        ) {
            it.toUiPromotionCategoryDetails()
        }

    /**
     * Uses the same argument layout as promotionCategoryDetails, but without the lazyLoading
     * value.
     */
    suspend fun restaurantsDetails(
        categoryId: String?,
        location: LatLng?,
        page: Int,
        filterRequest: FilterRequest
    ): Either<FoodApiErrorResponse, List<RestaurantsDetails>> =
        processRequest(
            foodCommonApis.restaurantsDetails(
                categoryId,
                location?.latitude,
                location?.longitude,
                page,
                filterRequest.contains,
                filterRequest.cuisines,
                filterRequest.nutritionType,
                filterRequest.greatOffer,
                filterRequest.rating,
                filterRequest.costFor2
            )
        ) {
            // The response's own converter produces the list of restaurant details.
            it.toUiRestaurantsDetails()
        }
}
