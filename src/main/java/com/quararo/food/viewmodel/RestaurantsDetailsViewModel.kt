/*
 * Drives the paged restaurant list for a promotion. The paginator source's callback replaces
 * restaurantsScreenState. The request methods reset the paginator with a filter or a coordinate,
 * then load the next page on the IO scope. Retry loads without resetting. onCleared drops the
 * stored promo id and location.
 */
package com.quararo.food.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.quararo.food.data.network.entity.state.RestaurantsScreenState
import com.quararo.food.data.network.entity.ui.FilterRequest
import com.quararo.food.data.repository.FoodCommonRepository
import com.quararo.food.data.repository.pagingsource.RestaurantsPaginatorSource
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.doWithIoScope
import com.quararo.food.viewmodel.base.BaseViewModel
import com.google.android.gms.maps.model.LatLng

class RestaurantsDetailsViewModel constructor(
    foodCommonRepository: FoodCommonRepository
) : BaseViewModel() {


  private val paginatorSource = RestaurantsPaginatorSource(foodCommonRepository) {
    FoodLog.e("RestaurantsDetailsViewModel", "callback ${it.paginatorState}")
    restaurantsScreenState = it
  }
  var restaurantsScreenState: RestaurantsScreenState by mutableStateOf(RestaurantsScreenState())
  var promoId: String? = null
  var currentLatLong: LatLng? = null
  init {
    FoodLog.e("RestaurantsDetailsViewModel", "RestaurantsDetailsViewModel init")
  }
  fun requestPromotionRestaurantsDetails(filterRequest: FilterRequest) {
    // A filter request always resets paging, so results restart from the first page.
    paginatorSource.reset(filterRequest)
    initPromotionRestaurantsApi()
  }
  fun requestPromotionRestaurantsDetails(coordinate: LatLng? = null) {
    // Paging resets only when the coordinate differs from the one in the current state. An equal
    // coordinate, including null against null, just loads the following page.
    if (restaurantsScreenState.latLng != coordinate) {
      currentLatLong = coordinate
      paginatorSource.reset(coordinate)
    }
    initPromotionRestaurantsApi()
  }

  private fun initPromotionRestaurantsApi() {
    doWithIoScope {
      paginatorSource.paginator.loadNextItems()
    }
  }

  /**
   * This only records the id and updates the paginator. Nothing is fetched until a request or
   * retry call.
   */
  fun initPromoId(id: String, isCloseFilter : Boolean = false) {
    promoId = id
    paginatorSource.update(id, isCloseFilter)
  }

  /**
   * There is no reset here, so the paginator repeats its next-page load with its existing
   * settings.
   */
  fun retryPromotionRestaurantsDetails() {
    initPromotionRestaurantsApi()
  }

  override fun onCleared() {
    super.onCleared()
    currentLatLong = null
    promoId = null
    FoodLog.e("RestaurantsDetailsViewModel", "onCleared")
  }
}
