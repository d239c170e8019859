/*
 * A common contract through which screen states expose their API error and pagination state.
 */
package com.quararo.food.data.network.entity.state;

import com.quararo.food.data.network.entity.FoodApiErrorResponse;
import com.quararo.food.data.network.utils.paginator.PaginatorState;

public interface BaseScreenState {
    public FoodApiErrorResponse error();
    public PaginatorState paginatorState();
}
