/*
 * Looks up a FoodLayoutType by its code with a linear scan over getEntries. It returns the first
 * entry whose getValue equals the input, and UNKNOWN when none does.
 */
package com.quararo.food.data.network.utils;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class FoodLayoutTypeKt {
    public static final FoodLayoutType toFoodLayoutType(String value) {
        FoodLayoutType match;
        Iterator iterator = FoodLayoutType.getEntries().iterator();
        while (true) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                // The comparison is exact and case-sensitive, so "ot-plus-dish" or a null value
                // both yield UNKNOWN.
                if (Intrinsics.areEqual(value, ((FoodLayoutType) element).getValue())) {
                    match = (FoodLayoutType) element;
                    break;
                }
            } else {
                match = null;
                break;
            }
        }
        return match == null ? FoodLayoutType.UNKNOWN : match;
    }
}
