/*
 * View model with no members of its own beyond $stable; all behaviour comes from
 * BaseFilterViewModel.
 */
package com.quararo.food.viewmodel.filter;

import com.quararo.food.viewmodel.base.BaseFilterViewModel;

public final class FilterViewModel extends BaseFilterViewModel {
    public static final int $stable = 0;
}
