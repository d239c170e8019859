/*
 * Forwards search calls to MasterSearchDataSource unchanged. It returns the suspension marker or
 * an Either with a FoodApiErrorResponse on the Left.
 */
package com.quararo.food.data.repository;

import com.quararo.food.data.network.entity.FoodApiErrorResponse;
import com.quararo.food.data.network.entity.api.MasterPreSearch;
import com.quararo.food.data.network.entity.ui.MasterSearchUi;
import com.quararo.food.data.network.source.MasterSearchDataSource;
import com.quararo.food.data.network.utils.Either;

import kotlin.coroutines.Continuation;

public final class MasterSearchRepository {
    private final MasterSearchDataSource masterSearchDataSource;
    public static final int $stable = 8;

    public MasterSearchRepository(MasterSearchDataSource masterSearchDataSource) {
        super();
        this.masterSearchDataSource = masterSearchDataSource;
    }

    /**
     * Takes no input beyond the continuation. The Right side is a MasterPreSearch.
     */
    public final Object masterPreSearch(Continuation<? super Either<FoodApiErrorResponse, MasterPreSearch>> continuation) {
        return this.masterSearchDataSource.masterPreSearch(continuation);
    }

    /**
     * query is forwarded as is, so an empty string reaches the data source unchanged.
     */
    public final Object masterSearch(String query, Continuation<? super Either<FoodApiErrorResponse, MasterSearchUi>> continuation) {
        return this.masterSearchDataSource.masterSearch(query, continuation);
    }
}
