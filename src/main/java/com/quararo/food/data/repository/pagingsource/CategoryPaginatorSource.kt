/*
 * Drives a FoodPaginator over the repository's promotion category details and keeps a single
 * CategoryScreenState, which is replaced on each step and pushed to callback. Each request sends
 * the current tags, location, tab, page and filter, using a default FilterRequest when none is
 * set. Page 0 sets the item list. Later pages append their first category's info items to the last
 * loaded category. Both reset overloads start from a fresh state, while update changes the query
 * without restarting.
 */
package com.quararo.food.data.repository.pagingsource

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.state.CategoryScreenState
import com.quararo.food.data.network.entity.ui.CategoryDetails
import com.quararo.food.data.network.entity.ui.FilterRequest
import com.quararo.food.data.network.utils.paginator.FoodPaginator
import com.quararo.food.data.network.utils.paginator.PaginatorState
import com.quararo.food.data.repository.FoodCommonRepository
import com.google.android.gms.maps.model.LatLng

class CategoryPaginatorSource(
    val tab:String? = null,
    commonRepository: FoodCommonRepository,
    callback: (CategoryScreenState) -> Unit){

    /**
     * Kept apart from state so that both reset overloads carry the tags last given to update into
     * the fresh state.
     */
    private var tags:String = ""

    private var state = CategoryScreenState(tab = tab)

    /**
     * getNextKey ignores the items and returns state.page + 1, read before onSuccess stores it, so
     * a success at page 0 stores page 1. endOfPage reports the last page when the response is
     * empty or its first category has no info items. onError casts the error to
     * FoodApiErrorResponse?, and it clears the items only when page is 0.
     */
    val paginator = FoodPaginator<Int,CategoryDetails>(
        initialKey = state.page,
        getNextKey = {state.page+1},
        endOfPage = {categories->
            val promotionDetails = categories.firstOrNull()
            promotionDetails?.categoryInfoItems.isNullOrEmpty()
        },
        onRequest = {nextPage,paginatorState->
            state = state.copy(paginatorState = paginatorState)
            callback.invoke(state)
            commonRepository.promotionCategoryDetails(
                state.tags,
                state.latLng,
                state.tab,
                nextPage,
                state.filterRequest ?: FilterRequest()
            )
        },
        onError = { error, paginatorState->
            state = state.copy(
                paginatorState = paginatorState,
                error = error as FoodApiErrorResponse?,
                items = if(state.page == 0) emptyList() else state.items
            )
            callback.invoke(state)
        },
        onSuccess = {items,nextPage,paginatorState->
            var lastItem:CategoryDetails? = null

            // On later pages the new category items are appended to the last loaded category
            if(state.page > 0){
                // Only the first category of a later page is used; any other categories in that
                // response are dropped.
                val newItems = items.firstOrNull()
                if(newItems!=null){
                    // last() throws on an empty list, so this step relies on an earlier page
                    // having loaded items.
                    val lastCategories = state.items.last()
                    lastItem = lastCategories
                    // The merge mutates the existing category object, which is then put back at
                    // the end of the rebuilt list.
                    lastCategories.categoryInfoItems = lastCategories.categoryInfoItems.plus(newItems.categoryInfoItems)
                }
            }

            val listItems = when{
                // Example: with items [A, B] at page 2, a response whose first category has info
                // items appends them to B, and the list stays [A, B].
                state.page == 0 -> items
                // After a later page, the last category is replaced by the merged one; an empty
                // later response keeps the list.
                lastItem != null -> state.items.dropLast(1).plus(lastItem)
                else -> state.items
            }

            state = state.copy(
                paginatorState = paginatorState,
                items = listItems,
                page = nextPage
            )
            callback.invoke(state)
        }
    )

    /**
     * Keeps location, tags and tab and takes the new filter; items and page fall back to defaults.
     */
    fun reset(filterRequest: FilterRequest) {
        state = CategoryScreenState(
            latLng = state.latLng,
            tags = tags,
            tab = tab,
            filterRequest = filterRequest
        )
        paginator.reset()
    }

    /**
     * Like the filter reset, but it replaces the location and keeps the current filter.
     */
    fun reset(lng:LatLng?){
        state = CategoryScreenState(
            latLng = lng,
            tags = tags,
            tab = tab,
            filterRequest = state.filterRequest
        )
        paginator.reset()
    }

    /**
     * Clears neither items nor page, so the next load continues at the current page with the new
     * query values.
     */
    fun update(tags:String,lng:LatLng?){
        this.tags = tags
        this.state = this.state.copy(
            latLng = lng,
            tags = tags
        )
    }
}
