/*
 * Retrofit declarations for browsing outlets: an outlet's menu with filters, search across all
 * outlets, search within one outlet, outlet groups and item variants. Each call suspends and
 * delivers a Response wrapping the shared FoodBaseApiResponseModel envelope through its
 * Continuation.
 */
package com.quararo.food.data.network;

import com.quararo.food.data.network.entity.FoodBaseApiResponseModel;
import com.quararo.food.data.network.entity.api.FoodMeta;
import com.quararo.food.data.network.entity.api.MasterPreSearch;
import com.quararo.food.data.network.entity.api.MasterSearch;
import com.quararo.food.data.network.entity.api.OutletGroupResponseModel;
import com.quararo.food.data.network.entity.api.OutletLanding;
import com.quararo.food.data.network.entity.api.VariantApiModel;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface OutletApis {

    /**
     * Every filter is a String, including flag-like greatOffer and search; Retrofit leaves out a
     * query parameter whose value is null, so passing null switches that filter off.
     */
    @GET("g-menu")
    Object getOutlet(
        @Query("outletId") String outletId,
        @Query("contains") String search,
        @Query("greatOffer") String isGreatOffer,
        @Query("tags") String tag,
        @Query("search") String isSearch,
        kotlin.coroutines.Continuation<? super Response<FoodBaseApiResponseModel<OutletLanding>>> $completion
    );

    @GET("pre-search")
    Object masterPreSearch(kotlin.coroutines.Continuation<? super Response<FoodBaseApiResponseModel<MasterPreSearch>>> $completion
    );

    /**
     * Searches across all outlets by text and returns MasterSearch results, whereas search below
     * is limited to one outletId and returns FoodMeta items.
     */
    @GET("search")
    Object masterSearch(@Query("text") String search, kotlin.coroutines.Continuation<? super Response<FoodBaseApiResponseModel<List<MasterSearch>>>> $completion
    );

    @GET("i-search")
    Object search(@Query("outletId") String outletId, @Query("text") String search, kotlin.coroutines.Continuation<? super Response<FoodBaseApiResponseModel<List<FoodMeta>>>> $completion);

    @GET("outletGroup")
    Object getOutletGroup(@Query("restId") String restId, kotlin.coroutines.Continuation<? super Response<FoodBaseApiResponseModel<OutletGroupResponseModel>>> $completion);

    /**
     * A variant lookup needs both the item id and its outlet id.
     */
    @GET("i-variants")
    Object getVariants(@Query("id") String itemId, @Query("outletId") String outletId, kotlin.coroutines.Continuation<? super Response<FoodBaseApiResponseModel<VariantApiModel>>> $completion);

}
