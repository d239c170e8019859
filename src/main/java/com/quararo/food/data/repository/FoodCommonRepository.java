/*
 * Forwards referral, order-status, listing and help queries to FoodCommonDataSource with arguments
 * unchanged. Each method returns either the suspension marker or an Either whose Left is a
 * FoodApiErrorResponse. Listing calls take a LatLng, an offset and a FilterRequest.
 */
package com.quararo.food.data.repository;

import com.quararo.food.data.network.entity.FoodApiErrorResponse;
import com.quararo.food.data.network.entity.api.ReferAndEarnData;
import com.quararo.food.data.network.entity.ui.CategoryDetails;
import com.quararo.food.data.network.entity.ui.FaqData;
import com.quararo.food.data.network.entity.ui.FilterRequest;
import com.quararo.food.data.network.entity.ui.HomeOrderFooterData;
import com.quararo.food.data.network.entity.ui.RestaurantsDetails;
import com.quararo.food.data.network.source.FoodCommonDataSource;
import com.quararo.food.data.network.utils.Either;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class FoodCommonRepository {
    private final FoodCommonDataSource foodCommonDataSource;
    public static final int $stable = 8;

    public FoodCommonRepository(FoodCommonDataSource foodCommonDataSource) {
        super();
        this.foodCommonDataSource = foodCommonDataSource;
    }

    /**
     * Takes nothing but the continuation. The Right side is a ReferAndEarnData.
     */
    public final Object getReferralContent(Continuation<? super Either<FoodApiErrorResponse, ReferAndEarnData>> continuation) {
        return this.foodCommonDataSource.getReferralContent(continuation);
    }

    public final Object getHomeOrderStatusList(Continuation<? super Either<FoodApiErrorResponse, HomeOrderFooterData>> continuation) {
        return this.foodCommonDataSource.getHomeOrderStatusList(continuation);
    }

    /**
     * offset is forwarded as given, so any paging by offset is the caller's to track.
     */
    public final Object restaurantsDetails(String restaurantCode, LatLng currentLatLng, int offset, FilterRequest filterRequest, Continuation<? super Either<FoodApiErrorResponse, ? extends List<RestaurantsDetails>>> continuation) {
        return this.foodCommonDataSource.restaurantsDetails(restaurantCode, currentLatLng, offset, filterRequest, continuation);
    }

    /**
     * Takes title and bannerId on top of the location, offset and filter used by
     * restaurantsDetails, and resolves to a list of CategoryDetails.
     */
    public final Object promotionCategoryDetails(String title, LatLng currentLatLng, String bannerId, int offset, FilterRequest filterRequest, Continuation<? super Either<FoodApiErrorResponse, ? extends List<CategoryDetails>>> continuation) {
        return this.foodCommonDataSource.promotionCategoryDetails(title, currentLatLng, bannerId, offset, filterRequest, continuation);
    }

    /**
     * carId is passed unchanged next to orderId. The Right side is a list of FaqData.
     */
    public final Object orderHelp(String orderId, String carId, Continuation<? super Either<FoodApiErrorResponse, ? extends List<FaqData>>> continuation) {
        return this.foodCommonDataSource.orderHelp(orderId, carId, continuation);
    }
}
