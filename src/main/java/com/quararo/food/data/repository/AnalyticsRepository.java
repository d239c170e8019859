/*
 * Sends analytics events through AnalyticsDataSource. When FoodAppConfig reports analytics
 * disabled, it returns Unit at once and never calls the data source.
 */
package com.quararo.food.data.repository;

import com.quararo.food.data.network.entity.api.analytics.EventRequest;
import com.quararo.food.data.network.source.AnalyticsDataSource;
import com.quararo.food.utilis.FoodAppConfig;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class AnalyticsRepository {
    private final AnalyticsDataSource analyticsDataSource;
    public static final int $stable = 8;

    public AnalyticsRepository(AnalyticsDataSource analyticsDataSource) {
        super();
        this.analyticsDataSource = analyticsDataSource;
    }

    public final Object initEvent(EventRequest request, Continuation<? super Unit> continuation) {
        Object UNIT;
        // The flag is read on every call, so toggling it takes effect from the next event.
        if (FoodAppConfig.INSTANCE.getIS_ANALYTICS_DISABLED())
            UNIT = Unit.INSTANCE;
        else {
            // The continuation is forwarded so that the data source can suspend this call.
            Object result = this.analyticsDataSource.initEvent(request, (Continuation) continuation);
            // A suspended marker is passed up so the caller suspends too. Any other result is
            // dropped and replaced with Unit.INSTANCE.
            UNIT = result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
        }
        return  UNIT;
    }
}
