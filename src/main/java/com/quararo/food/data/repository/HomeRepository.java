/*
 * Forwards home-screen queries to HomeDataSource with arguments unchanged. It returns the
 * suspension marker or an Either with a FoodApiErrorResponse on the Left.
 */
package com.quararo.food.data.repository;

import com.quararo.food.data.network.entity.FoodApiErrorResponse;
import com.quararo.food.data.network.entity.api.HomeLanding;
import com.quararo.food.data.network.entity.api.HomeTopSection;
import com.quararo.food.data.network.entity.ui.FilterRequest;
import com.quararo.food.data.network.source.HomeDataSource;
import com.quararo.food.data.network.utils.Either;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class HomeRepository {
    private final HomeDataSource homeDataSource;
    public static final int $stable = 8;

    public HomeRepository(HomeDataSource homeDataSource) {
        super();
        this.homeDataSource = homeDataSource;
    }

    /**
     * Needs only the location. The Right side is a single HomeTopSection.
     */
    public final Object getHomeTopSection(LatLng currentLatLng, Continuation<? super Either<FoodApiErrorResponse, HomeTopSection>> continuation) {
        return this.homeDataSource.getHomeTopSection(currentLatLng, continuation);
    }

    /**
     * Paged by pageIndex and pageSize rather than by an offset. Both are forwarded unchecked,
     * together with the location and the filter.
     */
    public final Object getHomeLanding(LatLng currentLatLng, int pageIndex, int pageSize, FilterRequest filterRequest, Continuation<? super Either<FoodApiErrorResponse, ? extends List<HomeLanding>>> continuation) {
        return this.homeDataSource.getHomeLanding(currentLatLng, pageIndex, pageSize, filterRequest, continuation);
    }
}
