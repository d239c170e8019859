/*
 * Adds lazy list and grid entries that mirror a paginated screen's state: a progress view while
 * the first or a next page loads, an error view with retry when loading fails, and a no-match
 * message once paging has reached its end. Each function reads screenState.paginatorState() once
 * per branch decision and adds at most one progress or error entry, or calls the shared content
 * helpers. The list and grid versions apply the same rule about which errors to show.
 * getNoDataStringRes picks the empty-state message from whether a filter request exists.
 */
package com.quararo.food.utilis.extension

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.data.network.entity.state.BaseScreenState
import com.quararo.food.data.network.entity.ui.FilterRequest
import com.quararo.food.data.network.utils.paginator.PaginatorState
import com.quararo.food.ui.component.ErrorNoMatch
import com.quararo.food.ui.component.ErrorWrapView
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.ui.component.addContent
import com.quararo.food.ui.component.setContentWithFallback
import com.quararo.food.ui.theme.CustomFoodPadding

fun LazyListScope.progressAndErrorView(
    paddingValues: PaddingValues = PaddingValues(CustomFoodPadding.defaultPadding),
    screenState: BaseScreenState,
    shouldExtendList: Boolean,
    onRetry: () -> Unit
) {
    when (screenState.paginatorState()) {
        PaginatorState.LOADING, PaginatorState.PAGE_LOADING -> {
            item {
                ProgressView(modifier = Modifier.padding(paddingValues))
            }
        }
        // In case of pagination error shows the error at the bottom of the list
        PaginatorState.ERROR, PaginatorState.PAGE_ERROR -> {
            // A full ERROR is shown here only when shouldExtendList is true, while a PAGE_ERROR
            // always is. If error() returns null, no item is added and the else branch is not
            // taken either. For example, ERROR with shouldExtendList false goes to addContent { }
            // instead.
            if (shouldExtendList || screenState.paginatorState() == PaginatorState.PAGE_ERROR) screenState.error()?.let { error ->
                item {
                    ErrorWrapView(
                        modifier = Modifier.fillMaxWidth().padding(paddingValues),
                        foodApiErrorResponse = error,
                        onRetry = { onRetry() }
                    )
                }
            } else addContent { }
        }
        else -> addContent { }
    }
}

fun LazyGridScope.progressAndErrorView(
    paddingValues: PaddingValues = PaddingValues(vertical = CustomFoodPadding.defaultPadding),
    screenState: BaseScreenState,
    shouldExtendList: Boolean,
    key: ((Any?) -> Unit)? = null,
    onRetry: () -> Unit
) {
    when (screenState.paginatorState()) {
        PaginatorState.LOADING, PaginatorState.PAGE_LOADING -> {
            // key is passed through unchanged to setContentWithFallback, for both the progress and
            // the error entry.
            setContentWithFallback(key) {
                ProgressView(modifier = Modifier.padding(paddingValues))
            }
        }
        // In case of pagination error shows the error at the bottom of the list
        PaginatorState.ERROR, PaginatorState.PAGE_ERROR -> {
            // Same condition as the list version, but there is no else branch, so a failing
            // condition or a null error adds nothing to the grid.
            if (shouldExtendList || screenState.paginatorState() == PaginatorState.PAGE_ERROR) screenState.error()?.let { error ->
                setContentWithFallback(key) {
                    ErrorWrapView(
                        modifier = Modifier.fillMaxWidth().padding(paddingValues),
                        foodApiErrorResponse = error,
                        onRetry = { onRetry() }
                    )
                }
            }
        }
        else -> { }
    }
}

fun LazyListScope.noRestaurantView(
    paddingValues: PaddingValues = PaddingValues(CustomFoodPadding.defaultPadding),
    screenState: BaseScreenState,
    hasAttachedAny: Boolean,
    @StringRes title: Int = R.string.uh_oh,
    @StringRes errorMessage: Int = R.string.no_matching_result_filter
) {
    when (screenState.paginatorState()) {
        // In case of empty list
        PaginatorState.PAGE_REACHED -> {
            // The no-match row needs both a finished pager and hasAttachedAny true; every other
            // state adds nothing.
            if (hasAttachedAny) item {
                ErrorNoMatch(modifier = Modifier.fillMaxWidth().padding(paddingValues), title = title, message = stringResource(errorMessage))
            }
        } else -> { }
    }
}

@StringRes
fun getNoDataStringRes(filterRequest: FilterRequest?) = if(filterRequest != null)
    R.string.no_matching_result_filter
else
    R.string.nothing_is_available_at_the_moment
