/*
 * Defines two search modes, each carrying the lowercase string that DishSearchTypeKt.toSearchType
 * matches, and EXPLORE is what that method returns when nothing matches.
 */
package com.quararo.food.data.network.entity.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum SearchType {
    EXPLORE("explore"), OUTLET("outlet");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    SearchType(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
