/*
 * Forwards scratch-card listing and redemption to a ScratchCardDataSource, passing arguments and
 * the caller's Continuation through and returning that call's result, which resolves to an Either
 * of FoodApiErrorResponse or the payload.
 */
package com.quararo.food.data.repository;

import com.quararo.food.data.network.entity.FoodApiErrorResponse;
import com.quararo.food.data.network.entity.api.ScratchCardApiModel;
import com.quararo.food.data.network.source.ScratchCardDataSource;
import com.quararo.food.data.network.utils.Either;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class ScratchCardRepository {
    private final ScratchCardDataSource scratchCardDataSource;

    /**
     * Page and size are not validated here; zero or negative values reach the data source as
     * given.
     */
    public final Object getScratchCard(int page, int size,
            Continuation<? super Either<FoodApiErrorResponse, ? extends List<ScratchCardApiModel>>> continuation) {
        return scratchCardDataSource.getScratchCard(page, size, continuation);
    }

    public final Object redeemScratchCard(String id,
            Continuation<? super Either<FoodApiErrorResponse, ? extends Object>> continuation) {
        return scratchCardDataSource.redeemScratchCard(id, continuation);
    }

    public ScratchCardRepository(ScratchCardDataSource scratchCardDataSource) {
        this.scratchCardDataSource = scratchCardDataSource;
    }
}
