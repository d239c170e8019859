/*
 * Six paginator states, with IDLE first. getEntries returns the list built once from values(), in
 * declaration order.
 */
package com.quararo.food.data.network.utils.paginator;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum PaginatorState {
    IDLE,
    LOADING,
    ERROR,
    PAGE_LOADING,
    PAGE_ERROR,
    PAGE_REACHED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
