/*
 * Holds the state for a category screen with two separately paged lists, restaurants and dishes.
 * Each list is driven by a CategoryPaginatorSource whose callback writes each emitted
 * CategoryScreenState into Compose state. initCategoryId hands the category and location to both
 * sources. The init*Api methods then load the next page inside doWithIoScope. Filter requests
 * reset a source before loading, and retries simply load again.
 */
package com.quararo.food.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.quararo.food.data.network.entity.state.CategoryScreenState
import com.quararo.food.data.network.entity.ui.FilterRequest
import com.quararo.food.data.network.utils.paginator.PaginatorState
import com.quararo.food.data.repository.FoodCommonRepository
import com.quararo.food.data.repository.pagingsource.CategoryPaginatorSource
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.doWithIoScope
import com.quararo.food.viewmodel.base.BaseViewModel
import com.google.android.gms.maps.model.LatLng

class CategoryDetailsViewModel(foodCommonRepository: FoodCommonRepository) : BaseViewModel() {
    var source = "Whats on your mind"
    var title: String = ""
    var sectionId: String = ""
    var description: String = ""
    var categoryId: String? = null
    private var currentLatLong: LatLng? = null
    var shouldHideTab by mutableStateOf(false)
    var restaurantScreenState by mutableStateOf(
        CategoryScreenState(),
    )
    var dishesScreenState by mutableStateOf(
        CategoryScreenState(),
    )

    /**
     * Replaces dishesScreenState with each state this source emits. It passes "items" as the first
     * argument, while the restaurant source passes null.
     */
    private val dishesPaginatorSource = CategoryPaginatorSource(
        "items",
        foodCommonRepository,
    ) {
        FoodLog.e(TAG, "callback dishes " + it.paginatorState)
        dishesScreenState = it
    }

    private val restaurantPaginatorSource = CategoryPaginatorSource(
        null,
        foodCommonRepository,
    ) {
        // True only on a reached page with no filter, where the first item has empty or null
        // categoryInfoItems but non-empty recommendedInfo. The .not() applies to the
        // recommendedInfo check alone. An empty list gives false: the null first item makes
        // recommendedInfo null, and its negated check fails.
        val shouldHideTab = (
            it.paginatorState == PaginatorState.PAGE_REACHED &&
                it.filterRequest == null &&
                (
                    it.items.firstOrNull()?.categoryInfoItems.isNullOrEmpty() && it.items.firstOrNull()?.recommendedInfo.isNullOrEmpty()
                        .not()
                    )
        )
        FoodLog.e(TAG, "callback restaurant " + it.paginatorState + ", isOnlyRecommended " + shouldHideTab)
        this@CategoryDetailsViewModel.shouldHideTab = shouldHideTab
        restaurantScreenState = it
    }

    /**
     * Null unless source equals the default value. For example, source "Whats on your mind" with
     * categoryId "12" yields "12", and any other source yields null.
     */
    val promoId: String?
        get() = categoryId.takeIf { source == "Whats on your mind" }

    fun initCategoryId(categoryId: String, currentLatLong: LatLng?, title: String, source: String, sectionId: String, description: String) {
        this.categoryId = categoryId
        this.currentLatLong = currentLatLong
        this.title = title
        this.source = source
        this.sectionId = sectionId
        this.description = description

        // The only place this view model passes category and location to the paginator sources.
        // Both sources get the same values.
        restaurantPaginatorSource.update(categoryId, currentLatLong)
        dishesPaginatorSource.update(categoryId, currentLatLong)
    }

    fun initCategoryDishesApi() {
        doWithIoScope {
            dishesPaginatorSource.paginator.loadNextItems()
        }
    }

    fun initCategoryRestaurantApi() {
        doWithIoScope {
            restaurantPaginatorSource.paginator.loadNextItems()
        }
    }

    /**
     * reset with the filter runs before the load, so the fetch starts from the source's state
     * after the filter is applied.
     */
    fun requestCategoryRestaurantDetails(filterRequest: FilterRequest) {
        restaurantPaginatorSource.reset(filterRequest)
        initCategoryRestaurantApi()
    }

    fun requestCategoryDishesDetails(filterRequest: FilterRequest) {
        dishesPaginatorSource.reset(filterRequest)
        initCategoryDishesApi()
    }

    /**
     * Retries only call loadNextItems again, without reset, so this code changes neither the
     * filter nor the paging.
     */
    fun retryCategoryRestaurantDetails() {
        initCategoryRestaurantApi()
    }

    fun retryCategoryDishesDetails() {
        initCategoryDishesApi()
    }

    init {
        FoodLog.e(TAG, "CategoryDetailsViewModel init")
    }

    companion object {
        private const val TAG = "CategoryDetailsViewModel"
    }
}
