/*
 * Renders a horizontally scrolling row of filter chips backed by a Koin-provided filter view
 * model, and opens a bottom sheet to edit one filter group or all of them. Chips are drawn from
 * model.filterForView, while the sheet and the result map read model.filters. A Pure Veg chip
 * writes its toggled entries straight to the model. Other chips store the clicked filter with
 * onFilterClick and then raise the local visibility flag, and the sheet shows only while both are
 * set. Every model update ends in generateFilterMap, which reports each group's selected tags
 * through onResult.
 */
package com.quararo.food.ui.component.filter

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.Filter
import com.quararo.food.data.network.entity.ui.FilterBy
import com.quararo.food.data.network.entity.ui.FilterCategory
import com.quararo.food.data.network.entity.ui.FilterScreenTypes
import com.quararo.food.data.network.entity.ui.Filters
import com.quararo.food.data.network.entity.ui.FilterKt
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.viewmodel.base.BaseFilterViewModel
import com.quararo.food.viewmodel.filter.FilterViewModel
import com.quararo.food.viewmodel.filter.SecondFilterViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Horizontal strip of filter chips. [isOther] selects [SecondFilterViewModel] instead of
 * [FilterViewModel]; [onResult] receives the selected tags per filter id.
 */
@Composable
fun FoodFilterStrip(
    modifier: Modifier = Modifier,
    type: FilterScreenTypes,
    isOther: Boolean = false,
    onResult: (Map<String, Array<String>>) -> Unit = {}
) {
    val context = LocalContext.current
    // Held with remember in this composable, not in the view model, so a sheet that is open is
    // closed again when this strip leaves composition and returns.
    val isFilterBottomSheetVisible = remember { mutableStateOf(false) }

    // Both branches are used only through members that generateFilterMap and updateFilter also
    // reach through BaseFilterViewModel, so either model type works with the helpers below.
    val model = if (isOther) koinViewModel<SecondFilterViewModel>() else koinViewModel<FilterViewModel>()
    val clickedFilter by model.clickedFilter.collectAsState()
    val sheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val filterForView by model.filterForView.collectAsState()
    if (isFilterBottomSheetVisible.value && clickedFilter != null) {
        val filterToShow = when (val filter = clickedFilter) {
            null -> null
            is Filters.All -> {
                model.filters.value
            }

            is Filters.Individual -> {
                // Sends the sheet only the model group whose category matches the clicked chip;
                // first throws NoSuchElementException if model.filters holds no group of that
                // category.
                listOf(model.filters.value.first { it.category == filter.filter.category })
            }

            is Filters.PureVeg -> {
                // Pure Veg never opens the sheet, because its chip toggles the selection directly.
                null
            }
        }
        filterToShow?.let {
            FoodFiltersBottomSheet(
                modalSheetState = sheetState,
                data = it,
                onFilterUpdate = {
                    updateFilter(
                        model,
                        type,
                        isFilterBottomSheetVisible,
                        onResult,
                        it
                    )
                },
                type = type,
                onDismiss = {
                    isFilterBottomSheetVisible.value = false
                }
            )
        }
    }

    // Keyed on Unit, so this runs once each time the strip enters composition; the emptiness check
    // keeps selections already held by the model, and a null from getFilters becomes an empty
    // list.
    LaunchedEffect(Unit) {
        if (model.filters.value.isEmpty()) {
            model.setDefaultFilter(FilterKt.getFilters(context, type) ?: listOf(), type)
        }
    }

    Row(modifier = modifier
        .fillMaxWidth()
        .horizontalScroll(rememberScrollState())) {
        // The first chip gets padding4 plus defaultPaddingStart at its start, and the last chip
        // gets defaultPadding at its end. A strip with one chip gets both.
        filterForView.forEachIndexed { index, value ->
            FilterChip(
                modifier = Modifier
                    .then(
                        if (index == 0) {
                            Modifier.padding(start = CustomFoodPadding.padding4)
                        } else {
                            Modifier
                        }
                    )
                    .then(
                        if (index == filterForView.size - 1) {
                            Modifier.padding(end = CustomFoodPadding.defaultPadding)
                        } else {
                            Modifier
                        }
                    )
                    .padding(start = CustomFoodPadding.defaultPaddingStart),
                filters = value,
                onClick = { category, filterBy ->
                    model.updateFilters(category, type, filterBy)
                    generateFilterMap(model, onResult)
                },
                onFilterBottomSheetRequest = {
                    model.onFilterClick(it)
                    isFilterBottomSheetVisible.value = true
                }
            )
        }
    }
}



/**
 * Shows the strip for MASTER_SEARCH inside the app theme.
 */
@Composable
fun FoodFilterStripPreview() {
    FoodAppConfig.FoodThemeConfig {
        FoodFilterStrip(modifier = Modifier.fillMaxWidth(1f), type = FilterScreenTypes.MASTER_SEARCH)
    }
}

/**
 * Works out the selected state, click action, label and icons of one chip from its Filters
 * variant, then passes them to the Material 3 FilterChip below.
 */
@Composable
private fun FilterChip(
    modifier: Modifier = Modifier,
    filters: Filters,
    onClick: (FilterCategory, List<FilterBy>) -> Unit,
    onFilterBottomSheetRequest: (Filters) -> Unit,
) {

    val pureVegFilterTitle = stringResource(id = R.string.pure_veg)
    // A Pure Veg chip counts as selected only when exactly one entry is selected and that entry's
    // title is the pure veg string. If Pure Veg and another entry are both selected, the chip
    // shows as unselected.
    val isAnyFilterValueSelected = when (filters) {
        is Filters.All -> {
            filters.filters.any { it.isAnySelected }
        }

        is Filters.Individual -> {
            filters.filter.isAnySelected
        }

        is Filters.PureVeg -> {
            filters.filter.filterBy.count { it.isSelected } == 1 && filters.filter.filterBy.first { it.isSelected }.title == pureVegFilterTitle
        }
    }

    val shape = FoodTheme.shapes.small
    val border = FilterChipDefaults.filterChipBorder(
        enabled = true,
        selected = isAnyFilterValueSelected,
        borderColor = FoodTheme.colorScheme.outline,
        selectedBorderColor = FoodTheme.colorScheme.primary,
        borderWidth = 1.dp,
        selectedBorderWidth = 1.dp
    )

    val colors = FilterChipDefaults.filterChipColors(
        containerColor = FoodTheme.colorScheme.surface,
        selectedLabelColor = FoodTheme.colorScheme.onSurface
    )

    // Keyed on filters and the callbacks, so a fresh filters value from the model gives a lambda
    // that toggles against current selection state.
    val onClickRemember = remember(filters, pureVegFilterTitle, onClick, onFilterBottomSheetRequest) {
        {
            when (filters) {
                is Filters.Individual -> {
                    onFilterBottomSheetRequest(filters)
                }

                is Filters.All -> {
                    onFilterBottomSheetRequest(filters)
                }

                is Filters.PureVeg -> {
                    // The new list always has either only the pure veg entry selected or nothing
                    // selected. For example, [Pure Veg on, Egg off] becomes all off, while [Pure
                    // Veg off, Egg on] becomes Pure Veg on and Egg off.
                    val newData = filters.filter.filterBy.map {
                        val newState =
                            if (it.title == pureVegFilterTitle) {
                                !(filters.filter.filterBy.first { item -> item.title == pureVegFilterTitle }.isSelected &&
                                    filters.filter.filterBy.count { item -> item.isSelected } == 1)
                            } else {
                                false
                            }
                        it.copy(isSelected = newState)
                    }
                    // Throws when the pure veg entry is missing
                    filters.filter.filterBy.first { it.title == pureVegFilterTitle }
                    // Sends the whole rebuilt list for the category, not just the entry that
                    // changed.
                    onClick(filters.filter.category, newData)
                }
            }
        }
    }
    FilterChip(
        selected = isAnyFilterValueSelected,
        onClick = onClickRemember,
        label = {
            val title = when (filters) {
                is Filters.All -> stringResource(id = R.string.filters)
                is Filters.Individual -> {
                    when (filters.filter.category) {
                        // Food type chips have an empty label, because the leading icons below
                        // stand in for it.
                        FilterCategory.FOOD_TYPE -> ""
                        FilterCategory.RATINGS -> {
                            // With "Ratings 3.5+" and "Ratings 4.0+" both selected, 3.5 is the
                            // lowest value, so the label is "Ratings 3.5+". A selected title in
                            // any other format makes toFloat throw NumberFormatException.
                            if (filters.filter.isAnySelected) {
                                // Lowest selected rating, parsed from titles such as "Ratings 4.0+"
                                filters.filter.filterBy.filter { it.isSelected }
                                    .minByOrNull { it.title.removePrefix("Ratings ").removeSuffix("+").toFloat() }?.title
                                    ?: ""
                            } else {
                                filters.filter.title
                            }
                        }

                        else -> filters.filter.title
                    }
                }

                is Filters.PureVeg -> stringResource(id = R.string.pure_veg)
            }
            Text(
                text = title,
                style = FoodTheme.typography.labelLarge
            )
        },
        modifier = modifier,
        enabled = true,
        leadingIcon = {
            if ((filters is Filters.Individual && filters.filter.category == FilterCategory.FOOD_TYPE)) {
                // Shows icons for the selected entries when any are selected, otherwise for every
                // entry. Entries without an iconRes are skipped, and each icon gets a spacer
                // before it.
                val iconDrawableRes = if (filters.filter.isAnySelected) {
                    filters.filter.filterBy.filter { it.isSelected }
                } else {
                    filters.filter.filterBy
                }
                iconDrawableRes.forEach { filterby ->

                    filterby.iconRes?.let {
                        Spacer(modifier = Modifier.size(CustomFoodDimension.size4))

                        Icon(
                            painter = painterResource(id = it),
                            contentDescription = null,
                            modifier = Modifier.size(FilterChipDefaults.IconSize),
                            tint = Color.Unspecified
                        )
                    }
                }

            } else {
                // The badge number is the count of groups with any selection for All, or the count
                // of selected entries for Individual. Pure Veg gets 0, so it never shows a badge.
                val size = when (filters) {
                    is Filters.All -> filters.filters.count { it.isAnySelected }
                    is Filters.Individual -> filters.filter.filterBy.count { it.isSelected }
                    else -> 0
                }

                // A count of zero draws nothing, so an unfiltered chip has no leading content.
                if (size > 0) {
                    Text(
                        text = size.toString(),
                        modifier = Modifier
                            .size(CustomFoodDimension.size16)
                            .wrapContentHeight(Alignment.CenterVertically)
                            .background(FoodTheme.colorScheme.primary, RoundedCornerShape(100)),
                        color = FoodTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = FoodTheme.typography.labelSmall.copy(
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        )
                    )
                }
            }
        },
        trailingIcon = {
            if (filters is Filters.PureVeg) {
                // Uses the same rule as the chip's selected state, so the check mark shows exactly
                // when the chip is highlighted.
                val isAnySelected = filters.filter.filterBy.count { it.isSelected } == 1
                val pureVegIsSelected =
                    filters.filter.filterBy.firstOrNull { it.isSelected }?.title == pureVegFilterTitle
                if (isAnySelected && pureVegIsSelected) {
                    Icon(
                        imageVector = Icons.Default.Done,
                        contentDescription = "Done icon",
                        modifier = Modifier.size(FilterChipDefaults.IconSize),
                        tint = FoodTheme.colorScheme.primary
                    )
                }
            } else {
                // The All chip gets the filter icon and every Individual chip gets the down arrow;
                // the Pure Veg case is handled above.
                val icon = when (filters) {
                    is Filters.All -> R.drawable.ic_filter_16dp
                    else -> R.drawable.ic_down_arrow_16dp
                }
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = "Done icon",
                    modifier = Modifier.size(FilterChipDefaults.IconSize),
                    tint = FoodTheme.colorScheme.primary
                )
            }
        },
        shape = shape,
        colors = colors,
        elevation = null,
        border = border,
    )
}


/**
 * Builds the onResult payload from model.filters, not from the filterForView list that drives the
 * chips.
 */
private fun generateFilterMap(
    model: BaseFilterViewModel,
    onResult: (Map<String, Array<String>>) -> Unit
) {

    val value = model.filters.value

    val map = mutableMapOf<String, Array<String>>()
    // Every group gets an entry, even one with nothing selected, which maps to an empty array.
    // Groups that share an id overwrite each other, so the later one wins. For example, a group
    // with id "rating" and selected tag "4" yields "rating" to ["4"].
    value.forEach { filters ->
        val filteredData = filters.filterBy.filter { it.isSelected }
        map[filters.id] = filteredData.map { it.tag }.toTypedArray()
    }
    onResult(map)
}

/**
 * Applies the sheet's result to the model, closes the sheet, then reports the new selection.
 */
private fun updateFilter(
    model: BaseFilterViewModel,
    types: FilterScreenTypes,
    isFilterBottomSheetVisible: MutableState<Boolean>,
    onResult: (Map<String, Array<String>>) -> Unit,
    it: List<Filter>
) {

    // A one-group result takes the same category-based update as a chip click. An empty list or a
    // multi-group list, as from the All sheet, goes to the list overload.
    if (it.size == 1) {
        model.updateFilters(it.first().category, types, it.first().filterBy)
    } else {
        model.updateFilters(it, types)
    }
    // The flag is cleared here as well as in onDismiss, so applying filters closes the sheet
    // whether or not the sheet dismisses itself.
    isFilterBottomSheetVisible.value = false
    generateFilterMap(model, onResult)
}
