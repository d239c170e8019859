/*
 * Lists the ten screens that show filters, and FilterKt.getFiltersType maps each one to its list
 * of filter categories.
 */
package com.quararo.food.data.network.entity.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum FilterScreenTypes {
    HOME, GROUP_BUY_DEALS, EXPLORE_TYPE_1, EXPLORE_TYPE_2, EXPLORE_TYPE_OTHER,
    MASTER_SEARCH, OUTLET, HOME_SEE_ALL_TYPE_1, HOME_SEE_ALL_TYPE_2, HOME_SEE_ALL_RESTAURANT_U_LIKE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
