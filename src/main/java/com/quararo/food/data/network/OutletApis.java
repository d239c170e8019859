package com.quararo.food.data.network;

import com.quararo.food.data.network.entity.FoodBaseApiResponseModel;
import com.quararo.food.data.network.entity.api.FoodMeta;
import com.quararo.food.data.network.entity.api.MasterPreSearch;
import com.quararo.food.data.network.entity.api.MasterSearch;
import com.quararo.food.data.network.entity.api.OutletGroupResponseModel;
import com.quararo.food.data.network.entity.api.OutletLanding;
import com.quararo.food.data.network.entity.api.VariantApiModel;

import fm.x0_2;

import hm.f_2;
import hm.t_2;

import java.util.List;

/**
 * All endpoints return results wrapped in FoodBaseApiResponseModel through the trailing completion
 * argument.
 */
public interface OutletApis {

    /**
     * greatOffer and search are passed as strings, not booleans, so callers must send the exact
     * text the server expects.
     */
    @f_2("g-menu")
    Object getOutlet(
        @t_2("outletId") String outletId,
        @t_2("contains") String search,
        @t_2("greatOffer") String isGreatOffer,
        @t_2("tags") String tag,
        @t_2("search") String isSearch,
        rj.f_2<? super x0_2<FoodBaseApiResponseModel<OutletLanding>>> $completion
    );

    @f_2("pre-search")
    Object masterPreSearch(rj.f_2<? super x0_2<FoodBaseApiResponseModel<MasterPreSearch>>> $completion
    );

    /**
     * Searches across all outlets; "i-search" below is limited to one outlet.
     */
    @f_2("search")
    Object masterSearch(@t_2("text") String search, rj.f_2<? super x0_2<FoodBaseApiResponseModel<List<MasterSearch>>>> $completion
    );

    @f_2("i-search")
    Object search(@t_2("outletId") String outletId, @t_2("text") String search, rj.f_2<? super x0_2<FoodBaseApiResponseModel<List<FoodMeta>>>> $completion);

    /**
     * Looked up by restId, not outletId.
     */
    @f_2("outletGroup")
    Object getOutletGroup(@t_2("restId") String restId, rj.f_2<? super x0_2<FoodBaseApiResponseModel<OutletGroupResponseModel>>> $completion);

    @f_2("i-variants")
    Object getVariants(@t_2("id") String itemId, @t_2("outletId") String outletId, rj.f_2<? super x0_2<FoodBaseApiResponseModel<VariantApiModel>>> $completion);

}
