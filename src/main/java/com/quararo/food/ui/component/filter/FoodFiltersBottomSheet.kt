/*
 * Shows a modal bottom sheet in which the user edits filter selections on a working copy, then
 * applies them or clears them. FoodFiltersBottomSheet places FilterOptions inside the app's sheet
 * dialog. FilterOptions copies the incoming filters into a snapshot list. With one filter it shows
 * a single checkbox list; with several it shows a category column beside the options of the chosen
 * category. Every toggle goes through onCheckedChange, which replaces the matching Filter in the
 * working list and recomputes whether the list now differs from the original data, which enables
 * Apply. Apply passes the working list to onFilterUpdate, and the clear button passes a copy with
 * every option deselected.
 */
package com.quararo.food.ui.component.filter

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.Filter
import com.quararo.food.data.network.entity.ui.FilterBy
import com.quararo.food.data.network.entity.ui.FilterCategory
import com.quararo.food.data.network.entity.ui.FilterScreenTypes
import com.quararo.food.ui.component.FoodBottomSheetDialog
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodOutlinedButton
import com.quararo.food.ui.component.FoodTextButton
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.component.VerticalDivider
import com.quararo.food.ui.component.screenHeight
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodFontSize
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FoodFiltersBottomSheet(
    modalSheetState: SheetState,
    data: List<Filter>,
    onFilterUpdate: (List<Filter>) -> Unit,
    type: FilterScreenTypes,
    onDismiss: () -> Unit
) {
    // Zero content padding lets the title, dividers and buttons inside FilterOptions set their own
    // spacing against the sheet edges.
    FoodBottomSheetDialog(
        modalSheetState = modalSheetState,
        contentPadding = PaddingValues(0.dp, 0.dp,0.dp, 0.dp),
        onDismiss = onDismiss,
    ) {
        FilterOptions(data, type, onFilterUpdate)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Preview("Filter Screen")
@Preview("Filter Scree (dark)", uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun FoodFiltersBottomSheetPreview() {
    FoodAppConfig.FoodThemeConfig {
        FoodFiltersBottomSheet(
            modalSheetState = rememberModalBottomSheetState(),
            data = emptyList(),
            onFilterUpdate = {},
            type = FilterScreenTypes.OUTLET,
            onDismiss = {}
        )
    }
}

/**
 * Lists the options of one Filter as rows that hold a checkbox and a title. In individual mode the
 * category heading is left out, and the title comes first, weighted to fill the row, with the
 * checkbox at the end. Otherwise the checkbox leads. Tapping the row and tapping the checkbox flip
 * the same state and both report the category, the option and the new value.
 */
@Composable
private fun FilterByCheckBoxList(
    modifier: Modifier = Modifier,
    filter: Filter,
    types: FilterScreenTypes,
    isIndividualFilter: Boolean = false,
    onCheckedChange: (FilterCategory, FilterBy, Boolean) -> Unit
) {
    Column(modifier) {
        if (!isIndividualFilter)
            Text(
                text = filter.description,
                modifier = Modifier.padding(CustomFoodPadding.defaultPadding),
                color = CustomFoodColor.midBlack
            )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {

            // On the outlet screen the option titled "Flat Offers" is only hidden from view. It
            // stays in the Filter's list, so its selection passes unchanged through Apply.
            val filterBy  =
                if (types == FilterScreenTypes.OUTLET)
                    filter.filterBy.filter { it.title != "Flat Offers" }
                else
                    filter.filterBy
            filterBy.forEach { filters ->
                // Recreated from the item's selection on every composition
                val checkBoxState = mutableStateOf(filters.isSelected)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The state is flipped before it is read, so the callback gets the new
                            // value. For example, an unchecked row sends true.
                            checkBoxState.value = !checkBoxState.value
                            onCheckedChange(filter.category, filters, checkBoxState.value)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (isIndividualFilter) {
                        Title(
                            isIndividualFilter = isIndividualFilter, filter = filter,
                            filterBy = filters, modifier = Modifier
                                .padding(CustomFoodPadding.defaultPadding)
                                .weight(1f, fill = true)
                        )
                        CheckBox(checkBoxState, onCheckedChange, filter, filters)
                    } else {
                        CheckBox(checkBoxState, onCheckedChange, filter, filters)
                        Title(isIndividualFilter, filter, filters)
                    }
                }
            }
        }
    }
}

/**
 * Shares the row's state object, so a tap on the box and a tap on the row stay in step. After the
 * parent replaces the Filter, the next composition rebuilds that state from the updated
 * isSelected.
 */
@Composable
private fun CheckBox(
    checkBoxState: MutableState<Boolean>,
    onCheckedChange: (FilterCategory, FilterBy, Boolean) -> Unit,
    filter: Filter,
    filters: FilterBy,
) {
    Checkbox(checked = checkBoxState.value, onCheckedChange = {
        checkBoxState.value = it
        onCheckedChange(filter.category, filters, checkBoxState.value)
    })
}

/**
 * Food-type options in individual mode get the option's icon inline before the title. Every other
 * case shows the plain title. The icon slot is a font16 square, and two tab characters separate it
 * from the text.
 */
@Composable
private fun Title(
    isIndividualFilter: Boolean,
    filter: Filter,
    filterBy: FilterBy,
    modifier: Modifier = Modifier
) {
    if (isIndividualFilter && filter.category == FilterCategory.FOOD_TYPE) {
        val iconTag = "indicator"

        val text = buildAnnotatedString {
            // "[icon]" is the alternate text for the inline slot, which the inlineContent map
            // below fills under the same tag.
            appendInlineContent(iconTag, "[icon]")
            append("\t\t" + filterBy.title)
        }

        val inlineContent = mapOf(
            Pair(
                iconTag,
                InlineTextContent(
                    Placeholder(
                        width = FoodFontSize.font16,
                        height = FoodFontSize.font16,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                    )
                ) {
                    // When iconRes is null the placeholder is still reserved, so the title keeps
                    // the same indent as titles that have icons.
                    filterBy.iconRes?.let {
                        Icon(
                            painter = painterResource(id = it),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                    }
                }
            )
        )
        Text(
            text = text,
            modifier = modifier,
            color = FoodTheme.colorScheme.onTertiary,
            inlineContent = inlineContent,
            style = FoodTheme.typography.labelLarge
        )
    } else {
        Text(
            text = filterBy.title,
            modifier = modifier,
            color = FoodTheme.colorScheme.onTertiary,
            style = FoodTheme.typography.labelLarge
        )
    }

}

/**
 * Lists the category tabs vertically. The selected tab is matched by category rather than by
 * object, because the parent replaces Filter entries with new copies on every toggle. Each tab has
 * a leading indicator icon, tinted only when selected, and a trailing dot, tinted when the tab has
 * any selected option.
 */
@Composable
private fun FilterCategoryList(
    modifier: Modifier,
    tabs: List<Filter>,
    selected: Filter,
    onTabSelected: (Filter) -> Unit
) {

    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .wrapContentWidth(),
    ) {

        for (tab in tabs) {

            val isSelectedText = selected.category == tab.category

            val iconTag = "indicator"

            val text = buildAnnotatedString {
                appendInlineContent(iconTag, "[icon]")

                append(tab.title)

                // A transparent dot still takes up its width, so a title does not shift when its
                // first option is checked or its last option is cleared.
                val color =
                    if (tab.isAnySelected) FoodTheme.colorScheme.primary
                    else Color.Transparent
                withStyle(style = SpanStyle(color = color)) {
                    append(" •")
                }
            }

            val inlineContent = mapOf(
                Pair(
                    iconTag,
                    InlineTextContent(
                        Placeholder(
                            width = 16.sp,
                            height = 48.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                        )
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_filter_selection_indicator),
                            contentDescription = null,
                            tint = if (isSelectedText) {
                                FoodTheme.colorScheme.primary
                            } else Color.Transparent
                        )
                    }
                )
            )

            val textColor =
                if (isSelectedText) FoodTheme.colorScheme.primary
                else FoodTheme.colorScheme.onBackground

            Text(
                text = text,
                modifier = Modifier
                    .wrapContentWidth()
                    .clickable { onTabSelected(tab) },
                color = textColor,
                textAlign = TextAlign.Start,
                inlineContent = inlineContent,
                style = FoodTheme.typography.labelLarge
            )
        }
    }
}

/**
 * Holds the sheet's editing state. It tracks the current tab, a working copy of the filters,
 * whether that copy differs from the input, and whether clearing is offered. It lays out a header,
 * the single list or the split view, and a row of action buttons.
 */
@Composable
private fun FilterOptions(
    data: List<Filter>,
    types: FilterScreenTypes,
    onFilterUpdate: (List<Filter>) -> Unit
) {

    // The first filter is the initial tab and the fallback whenever a category lookup finds
    // nothing.
    val defaultSelectedFilter = data.first()
    val selectedFilter = remember { mutableStateOf<Filter?>(defaultSelectedFilter) }
    // Each Filter is copied, and later updates swap in new copies instead of mutating entries.
    // That leaves data holding the original selections, which the altered check compares against.
    val listData = remember {
        mutableStateListOf<Filter>().apply { addAll(data.map { it.copy() }) }
    }
    val isFilterAltered = remember { mutableStateOf(false) }
    // This is computed once from the incoming data and remembered, so toggles inside the sheet do
    // not change it.
    val clearAllAvailable = remember { mutableStateOf(data.any { it.isAnySelected }) }


    // A single filter uses its own title as the header. Several filters share the generic filter
    // string.
    Text(
        text = if (data.size == 1) data.first().title else stringResource(id = R.string.filter),
        modifier = Modifier.padding(CustomFoodPadding.defaultPadding),
        color = FoodTheme.colorScheme.onTertiary,
        style = FoodTheme.typography.titleLarge
    )
    HorizontalDivider()


    // With one filter there are no tabs, so selectedFilter stays at the default for the whole
    // session.
    if (data.size == 1 ) {
        FilterByCheckBoxList(
            filter = listData.firstOrNull {
                it.category == selectedFilter.value?.category
            } ?: defaultSelectedFilter,
            isIndividualFilter = true,
            types = types,
            onCheckedChange = { category: FilterCategory, filterBy: FilterBy, isChecked: Boolean ->
                onCheckedChange(
                    listData, data, isFilterAltered, category, filterBy, isChecked
                )
            }
        )
    } else {
        // The split view is fixed at half of the screenHeight() value, read as dp. Both columns
        // scroll inside that height.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height((screenHeight() / 2).dp)
        ) {

            val (
                filterCategories,
                divider,
                checkBoxList
            ) = createRefs()

            FilterCategoryList(
                modifier =
                Modifier
                    .padding(end = 16.dp)
                    .constrainAs(filterCategories) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    },
                tabs = listData,
                selected = selectedFilter.value ?: defaultSelectedFilter
            ) {
                // Only the category of the stored Filter is used later, so a stale copy here does
                // no harm.
                selectedFilter.value = it
            }

            // The divider sits right of the category column and stretches from the parent's top to
            // its bottom.
            VerticalDivider(
                modifier = Modifier.constrainAs(divider) {
                    start.linkTo(filterCategories.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.fillToConstraints
                },
            )

            // The checkbox list starts at the divider's end and shows the current tab's options,
            // found by category the same way as in the single-filter branch.
            FilterByCheckBoxList(
                modifier = Modifier.constrainAs(checkBoxList) {
                    top.linkTo(parent.top)
                    start.linkTo(divider.end)
                },
                filter = listData.firstOrNull { it.category == (selectedFilter.value?.category) }
                    ?: defaultSelectedFilter,
                types = types,
                onCheckedChange = { category: FilterCategory, filterBy: FilterBy, isChecked: Boolean ->
                    onCheckedChange(
                        listData,
                        data,
                        isFilterAltered,
                        category,
                        filterBy,
                        isChecked
                    )
                }
            )
        }
    }

    HorizontalDivider()
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        if (data.size == 1) {
            FoodOutlinedButton(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .padding(
                        CustomFoodPadding.defaultPadding,
                        CustomFoodPadding.defaultPadding,
                        CustomFoodPadding.defaultPaddingEnd,
                        CustomFoodPadding.defaultPadding
                    ),
                enabled = clearAllAvailable.value,
                text = stringResource(id = R.string.clear_all).uppercase(Locale.ROOT)
            ) {
                // Clear builds a new list in which every option of every category is deselected,
                // including options hidden on the outlet screen. It sends that list at once,
                // without Apply and without touching listData.
                val list = listData.map { data -> data.copy(filterBy = data.filterBy.map { it.copy(isSelected = false) }) }
                onFilterUpdate(list)
            }
        } else {
            FoodTextButton(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .padding(
                        CustomFoodPadding.defaultPadding,
                        CustomFoodPadding.defaultPadding,
                        CustomFoodPadding.defaultPaddingEnd,
                        CustomFoodPadding.defaultPadding
                    ),
                enabled = clearAllAvailable.value,
                text = stringResource(id = R.string.clear_filters)
            ) {
                // Same clearing logic as the single-filter button, shown as a text button under
                // the multi-filter label.
                val list = listData.map { data -> data.copy(filterBy = data.filterBy.map { it.copy(isSelected = false) }) }
                onFilterUpdate(list)
            }
        }

        // Apply is enabled only while the working copy differs from the data the sheet opened
        // with.
        FoodButton(
            modifier = Modifier
                .weight(1f, fill = true)
                .padding(
                    CustomFoodPadding.defaultPaddingEnd,
                    CustomFoodPadding.defaultPadding,
                    CustomFoodPadding.defaultPadding,
                    CustomFoodPadding.defaultPadding
                ),
            enabled = isFilterAltered.value,
            text = stringResource(id = R.string.apply).uppercase(Locale.ROOT)
        ) {
            // Passes the snapshot list itself rather than a copy.
            onFilterUpdate(listData)
        }
    }
}

// Updates the selection in the working copy and marks whether it now differs from the original data
private fun onCheckedChange(
    listData: SnapshotStateList<Filter>,
    data: List<Filter>,
    isFilterAltered: MutableState<Boolean>,
    category: FilterCategory,
    filterBy: FilterBy,
    isChecked: Boolean
) {
    // The Filter is located by category. If no category matches, nothing is replaced, but the
    // altered flag is still recomputed.
    listData.indexOfFirst { category == it.category }
        .takeIf { it > -1 }
        ?.let { index ->
            val filter = listData[index]
            // The option is matched by title, so all options sharing that title take the new
            // value. Every other option is copied unchanged.
            listData[index] = filter.copy(filterBy = filter.filterBy.map { filter ->
                if (filter.title == filterBy.title) {
                    filter.copy(isSelected = isChecked)
                } else {
                    filter.copy()
                }
            })
        }
    // The comparison is element by element and uses the structural equality of the copied entries.
    // For example, checking an option and then unchecking it makes the lists equal again, so Apply
    // turns back off.
    isFilterAltered.value = data != listData
}
