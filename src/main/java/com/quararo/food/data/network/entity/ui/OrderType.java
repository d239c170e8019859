/*
 * Enumerates the two ways an order is fulfilled, and getEntries returns the entries list that is
 * built once from values().
 */
package com.quararo.food.data.network.entity.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum OrderType {
    DELIVERY, SELF_PICKUP;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
