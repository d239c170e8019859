/*
 * Converts API flags into UI enums for dish diet type, outlet type and status. The three
 * toUiDishType overloads apply one rule to FoodMeta, VariantOption and OrderHistoryItem alike, so
 * changing it means changing all three.
 */
package com.quararo.food.data.network.entity.mapper;

import com.quararo.food.data.network.entity.api.FoodMeta;
import com.quararo.food.data.network.entity.api.StatusInfo;
import com.quararo.food.data.network.entity.api.VariantOption;
import com.quararo.food.data.network.entity.api.order.OrderHistoryItem;
import com.quararo.food.data.network.entity.ui.DishType;
import com.quararo.food.data.network.entity.ui.OutletType;
import com.quararo.food.data.network.entity.ui.Status;
import com.quararo.food.data.network.entity.ui.StatusKt;

import kotlin.jvm.internal.Intrinsics;

public final class FoodMetaMapperKt {
    public static final DishType toUiDishType(FoodMeta $this$toUiDishType) {
        Intrinsics.checkNotNullParameter($this$toUiDishType, "<this>");
        // isVeg is checked first: veg without egg gives VEG and veg with egg gives EGG. Any item
        // that is not veg is NON_VEG even when containsEgg is true, so isVeg=false with
        // containsEgg=true gives NON_VEG.
        return ($this$toUiDishType.isVeg() && !$this$toUiDishType.getContainsEgg()) ? DishType.VEG : ($this$toUiDishType.isVeg() && $this$toUiDishType.getContainsEgg()) ? DishType.EGG : DishType.NON_VEG;
    }

    public static final DishType toUiDishType(VariantOption $this$toUiDishType) {
        Intrinsics.checkNotNullParameter($this$toUiDishType, "<this>");
        // Same rule as the FoodMeta overload.
        return ($this$toUiDishType.isVeg() && !$this$toUiDishType.getContainsEgg()) ? DishType.VEG : ($this$toUiDishType.isVeg() && $this$toUiDishType.getContainsEgg()) ? DishType.EGG : DishType.NON_VEG;
    }

    public static final DishType toUiDishType(OrderHistoryItem $this$toUiDishType) {
        Intrinsics.checkNotNullParameter($this$toUiDishType, "<this>");
        // Same rule again, for order history items.
        return ($this$toUiDishType.isVeg() && !$this$toUiDishType.getContainsEgg()) ? DishType.VEG : ($this$toUiDishType.isVeg() && $this$toUiDishType.getContainsEgg()) ? DishType.EGG : DishType.NON_VEG;
    }

    public static final OutletType toUiOutletType(FoodMeta $this$toUiOutletType) {
        Intrinsics.checkNotNullParameter($this$toUiOutletType, "<this>");
        // Only pureVeg true gives PURE_VEG; everything else is OTHER.
        return $this$toUiOutletType.getPureVeg() ? OutletType.PURE_VEG : OutletType.OTHER;
    }

    public static final Status toUiStatus(StatusInfo $this$toUiStatus) {
        Intrinsics.checkNotNullParameter($this$toUiStatus, "<this>");
        // The type string is mapped through StatusKt.toStatusType, and info is passed on
        // unchanged.
        return new Status(StatusKt.toStatusType($this$toUiStatus.getType()), $this$toUiStatus.getInfo());
    }
}
