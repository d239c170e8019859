/*
 * Forwards wallet and transaction queries to CoinWalletDataSource without changing arguments. It
 * returns the suspension marker or an Either with a FoodApiErrorResponse on the Left.
 */
package com.quararo.food.data.repository;

import com.quararo.food.data.network.entity.FoodApiErrorResponse;
import com.quararo.food.data.network.entity.ui.CoinWalletDetails;
import com.quararo.food.data.network.entity.ui.TransactionDetails;
import com.quararo.food.data.network.source.CoinWalletDataSource;
import com.quararo.food.data.network.utils.Either;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class CoinWalletRepository {
    private final CoinWalletDataSource coinWalletDataSource;
    public static final int $stable = 8;

    public CoinWalletRepository(CoinWalletDataSource coinWalletDataSource) {
        super();
        this.coinWalletDataSource = coinWalletDataSource;
    }

    /**
     * pageNo and pageSize go through without bounds checks. The Right side is a list of
     * TransactionDetails.
     */
    public final Object getTransaction(int pageNo, int pageSize, Continuation<? super Either<FoodApiErrorResponse, ? extends List<TransactionDetails>>> continuation) {
        return this.coinWalletDataSource.getTransaction(pageNo, pageSize, continuation);
    }

    public final Object getWallet(Continuation<? super Either<FoodApiErrorResponse, CoinWalletDetails>> continuation) {
        return this.coinWalletDataSource.getWallet(continuation);
    }
}
