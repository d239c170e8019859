package com.quararo.food.data.network.entity.mapper;

import a8.q_2;

import com.quararo.food.data.database.entity.Cart;
import com.quararo.food.data.database.entity.Dish;
import com.quararo.food.data.network.entity.api.FoodMeta;
import com.quararo.food.data.network.entity.api.cart.Billing;
import com.quararo.food.data.network.entity.api.cart.CartApiModel;
import com.quararo.food.data.network.entity.api.cart.NearCoupon;
import com.quararo.food.data.network.entity.api.cart.Outlet;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import oj.o_2;

import vg.a_2;

public final class CartMapperKt {

    /**
     * A null or empty outlet list still yields a Cart, with empty id and name and a null logo.
     */
    public static final Cart toCartEntity(CartApiModel $this$toCartEntity) {
        a_2.h($this$toCartEntity, "<this>");
        List<Outlet> outlets = $this$toCartEntity.getOutlets();
        Outlet outlet = outlets != null ? (Outlet) o_2.G0(outlets) : null;
        String cartId = $this$toCartEntity.getCartId();
        String outletId = outlet != null ? outlet.getOutletId() : null;
        String str = outletId == null ? "" : outletId;
        String outletName = outlet != null ? outlet.getOutletName() : null;
        String str2 = outletName == null ? "" : outletName;
        String outletLogo = outlet != null ? outlet.getOutletLogo() : null;
        Billing billing = $this$toCartEntity.getBilling();
        // The cast truncates the subtotal, e.g. 249.99 becomes 249; a missing billing gives 0.
        int amount = billing != null ? (int) billing.getSubTotal() : 0;
        String jsonCoupon = null;
        // Only one coupon is kept, stored as JSON text; with no coupons the field stays null.
        List<NearCoupon> nearCoupons = $this$toCartEntity.getNearCoupons();
        if (nearCoupons != null) {
            NearCoupon coupon = (NearCoupon) o_2.G0(nearCoupons);
            jsonCoupon = coupon != null ? new Gson().toJson(coupon) : null;
        }
        return new Cart(cartId, str, str2, outletLogo, amount, jsonCoupon);
    }

    /**
     * Builds dishes from a single outlet of the cart; other outlets' items are not included.
     */
    public static final List<Dish> toDishEntities(CartApiModel $this$toDishEntities) {
        a_2.h($this$toDishEntities, "<this>");
        ArrayList dishes = new ArrayList();
        List<Outlet> outlets = $this$toDishEntities.getOutlets();
        Outlet outlet = outlets != null ? (Outlet) o_2.G0(outlets) : null;
        List<FoodMeta> items = outlet != null ? outlet.getItems() : null;
        if (items != null) {
            int index$iv = 0;
            for (Object item$iv : items) {
                // The index is negative only if the counter overflows.
                if (index$iv < 0) {
                    q_2.l0();
                    throw null;
                }
                FoodMeta meta = (FoodMeta) item$iv;
                String itemId = meta.getItemId();
                Integer quantity = meta.getQuantity();
                String outletId = meta.getOutletId();
                Billing billing = meta.getBilling();
                // The list position is stored with each dish. Missing ids become "" and a missing
                // quantity becomes 0. The subtotal keeps its decimals and is null without billing,
                // unlike the truncated cart amount.
                dishes.add(new Dish(0L, itemId == null ? "" : itemId, quantity != null ? quantity.intValue() : 0, outletId != null ? outletId : "", index$iv, billing != null ? Double.valueOf(billing.getSubTotal()) : null, meta.itemCustomizeDescription(), 1, null));
                index$iv++;
            }
        }
        return dishes;
    }
}
