/*
 * Turns a cart API response into the local Cart row and its Dish rows. Both functions read only
 * the first outlet, so items or details from any further outlet are dropped. Missing strings
 * become empty and missing counts become zero.
 */
package com.quararo.food.data.network.entity.mapper;

import kotlin.collections.CollectionsKt;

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


import kotlin.jvm.internal.Intrinsics;

public final class CartMapperKt {

    public static final Cart toCartEntity(CartApiModel $this$toCartEntity) {
        Intrinsics.checkNotNullParameter($this$toCartEntity, "<this>");
        List<Outlet> outlets = $this$toCartEntity.getOutlets();
        // A null or empty outlet list leaves outlet null, and every outlet field below falls back
        // to its default.
        Outlet outlet = outlets != null ? (Outlet) CollectionsKt.firstOrNull(outlets) : null;
        String cartId = $this$toCartEntity.getCartId();
        String outletId = outlet != null ? outlet.getOutletId() : null;
        // Null outlet id and name become empty strings, while outletLogo stays null.
        String str = outletId == null ? "" : outletId;
        String outletName = outlet != null ? outlet.getOutletName() : null;
        String str2 = outletName == null ? "" : outletName;
        String outletLogo = outlet != null ? outlet.getOutletLogo() : null;
        Billing billing = $this$toCartEntity.getBilling();
        // The subtotal is cast to int, truncating toward zero: 249.99 is stored as 249. Without
        // billing the amount is 0.
        int amount = billing != null ? (int) billing.getSubTotal() : 0;
        String jsonCoupon = null;
        List<NearCoupon> nearCoupons = $this$toCartEntity.getNearCoupons();
        if (nearCoupons != null) {
            NearCoupon coupon = (NearCoupon) CollectionsKt.firstOrNull(nearCoupons);
            // Only the first near coupon is kept, stored as a Gson JSON string. A null or empty
            // list leaves jsonCoupon null.
            jsonCoupon = coupon != null ? new Gson().toJson(coupon) : null;
        }
        return new Cart(cartId, str, str2, outletLogo, amount, jsonCoupon);
    }

    public static final List<Dish> toDishEntities(CartApiModel $this$toDishEntities) {
        Intrinsics.checkNotNullParameter($this$toDishEntities, "<this>");
        ArrayList dishes = new ArrayList();
        List<Outlet> outlets = $this$toDishEntities.getOutlets();
        Outlet outlet = outlets != null ? (Outlet) CollectionsKt.firstOrNull(outlets) : null;
        List<FoodMeta> items = outlet != null ? outlet.getItems() : null;
        if (items != null) {
            // The running index starts at 0 and is stored on each Dish, so the rows keep the
            // server's item order.
            int index$iv = 0;
            for (Object item$iv : items) {
                if (index$iv < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                FoodMeta meta = (FoodMeta) item$iv;
                String itemId = meta.getItemId();
                Integer quantity = meta.getQuantity();
                String outletId = meta.getOutletId();
                Billing billing = meta.getBilling();
                // Null itemId and outletId become empty strings and a null quantity becomes 0. The
                // per-item subtotal stays null when billing is absent, unlike the Cart amount,
                // which becomes 0.
                dishes.add(new Dish(0L, itemId == null ? "" : itemId, quantity != null ? quantity.intValue() : 0, outletId != null ? outletId : "", index$iv, billing != null ? Double.valueOf(billing.getSubTotal()) : null, meta.itemCustomizeDescription()));
                index$iv++;
            }
        }
        // Empty when there is no outlet or it has no items.
        return dishes;
    }
}
