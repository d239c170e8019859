/*
 * Maps a string to a SearchType by scanning the constants in declaration order and returning the
 * first whose getValue() equals it.
 */
package com.quararo.food.data.network.entity.ui;

import kotlin.jvm.internal.Intrinsics;

public final class DishSearchTypeKt {
    // Unknown values fall back to EXPLORE.
    public static final SearchType toSearchType(String str) {
        SearchType searchType;
        SearchType[] values = SearchType.values();
        int length = values.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                searchType = null;
                break;
            }
            searchType = values[i];
            // Intrinsics.areEqual tolerates null, so a null str matches no constant and ends in
            // the fallback, while "outlet" matches OUTLET on the second pass of the loop.
            if (Intrinsics.areEqual(str, searchType.getValue())) {
                break;
            }
            i++;
        }
        return searchType == null ? SearchType.EXPLORE : searchType;
    }
}
