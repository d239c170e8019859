/*
 * Keeps the current filter list and derives from it the list of entries the filter bar shows,
 * adding an All entry and a pure veg entry depending on the screen type. Every change to the
 * filters goes through refreshFilterForViews, so filterForView follows filters; clickedFilter only
 * records the last entry the user tapped.
 */
package com.quararo.food.viewmodel.base

import androidx.lifecycle.ViewModel
import com.quararo.food.data.network.entity.ui.Filter
import com.quararo.food.data.network.entity.ui.FilterBy
import com.quararo.food.data.network.entity.ui.FilterCategory
import com.quararo.food.data.network.entity.ui.FilterScreenTypes
import com.quararo.food.data.network.entity.ui.Filters
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

open class BaseFilterViewModel : ViewModel() {

    private val _clickedFilter = MutableStateFlow<Filters?>(null)
    val clickedFilter = _clickedFilter.asStateFlow()

    private val _filters = MutableStateFlow<List<Filter>>(emptyList())
    val filters = _filters.asStateFlow()

    private val _filterForView = MutableStateFlow<List<Filters>>(emptyList())
    val filterForView = _filterForView.asStateFlow()


    fun updateFilters(category: FilterCategory, type: FilterScreenTypes, selectedFilterBy: List<FilterBy>) {
        val listFilter = mutableListOf<Filter>().apply {
            addAll(_filters.value)
        }
        // The category must already be in the list: indexOfFirst gives -1 otherwise and the
        // assignment below throws.
        val itemIndex = listFilter.indexOfFirst { selectMultipleFilter ->
            selectMultipleFilter.category == category
        }
        listFilter[itemIndex] = listFilter[itemIndex].copy(
            filterBy = selectedFilterBy
        )
        _filters.value = listFilter

        refreshFilterForViews(type)
    }

    fun updateFilters(data: List<Filter>, type: FilterScreenTypes) {
        _filters.value = data

        refreshFilterForViews(type)
    }

    private fun refreshFilterForViews(types: FilterScreenTypes) {
        val filterList = filters.value.map { filter ->
            Filters.Individual(
                filter = filter
            )
        }

        val finalFilterList = mutableListOf<Filters>()
        // The All entry leads the list on every screen type except OUTLET.
        if (types != FilterScreenTypes.OUTLET)
            finalFilterList.add(Filters.All(filters.value))

        finalFilterList.addAll(filterList)


        // Example: [All, Individual(CUISINES), Individual(NUTRITION_TYPE)] gives index 2, so
        // PureVeg goes in at 3; with neither category present, lastIndex is used and the entry is
        // appended.
        if (types !in listOf(FilterScreenTypes.EXPLORE_TYPE_OTHER, FilterScreenTypes.OUTLET)) {
            // Place the pure veg filter after nutrition type, else after cuisines, else at the end
            var index: Int? = finalFilterList.indexOfFirst { filters: Filters ->
                filters is Filters.Individual && filters.filter.category == FilterCategory.NUTRITION_TYPE
            }

            if (index!! <= -1)
                index = null

            if (index == null)
                index = finalFilterList.indexOfFirst { filters: Filters ->
                    filters is Filters.Individual && filters.filter.category == FilterCategory.CUISINES
                }.takeIf { it > -1 } ?: finalFilterList.lastIndex

            finalFilterList.add(
                index + 1,
                Filters.PureVeg(
                    filter = filters.value.first { filter: Filter ->
                        filter.category == FilterCategory.FOOD_TYPE
                    }
                )
            )

        }
        _filterForView.value = finalFilterList
    }

    fun onFilterClick(data: Filters) {
        _clickedFilter.value = data
    }

    /**
     * Does the same as updateFilters with a list.
     */
    fun setDefaultFilter(data: List<Filter>, type: FilterScreenTypes){
        _filters.value = data
        refreshFilterForViews(type)
    }
}
