/*
 * Passes outlet reads (landing info, outlet group, dish variants and in-outlet dish search)
 * straight to an OutletDataSource, forwarding every argument and the caller's Continuation
 * unchanged. Each result resolves to an Either of FoodApiErrorResponse or the requested model, and
 * is returned exactly as the data source returns it, including any coroutine-suspended marker.
 */
package com.quararo.food.data.repository;

import com.quararo.food.data.network.entity.FoodApiErrorResponse;
import com.quararo.food.data.network.entity.api.OutletGroupResponseModel;
import com.quararo.food.data.network.entity.api.VariantApiModel;
import com.quararo.food.data.network.entity.ui.DishInfo;
import com.quararo.food.data.network.entity.ui.FilterRequest;
import com.quararo.food.data.network.entity.ui.OutletLandingInfo;
import com.quararo.food.data.network.source.OutletDataSource;
import com.quararo.food.data.network.utils.Either;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class OutletRepository {
	private final OutletDataSource outletDataSource;

	/**
	 * Filters and search query are forwarded as given with no null or empty check, so their
	 * handling is left to the data source.
	 */
	public final Object getOutlet(String outletId, FilterRequest filters, String searchQuery,
			Continuation<? super Either<FoodApiErrorResponse, OutletLandingInfo>> continuation) {
		return outletDataSource.getOutlet(outletId, filters, searchQuery, continuation);
	}

	public final Object getOutletGroup(String outletId,
			Continuation<? super Either<FoodApiErrorResponse, OutletGroupResponseModel>> continuation) {
		return outletDataSource.getOutletGroup(outletId, continuation);
	}

	public final Object getVariants(String outletId, String variantsId,
			Continuation<? super Either<FoodApiErrorResponse, VariantApiModel>> continuation) {
		return outletDataSource.getVariants(outletId, variantsId, continuation);
	}

	public final Object searchOutletDish(String outletId, String searchQuery,
			Continuation<? super Either<FoodApiErrorResponse, ? extends List<DishInfo>>> continuation) {
		return outletDataSource.searchOutletDish(outletId, searchQuery, continuation);
	}

	public OutletRepository(OutletDataSource outletDataSource) {
		this.outletDataSource = outletDataSource;
	}
}
