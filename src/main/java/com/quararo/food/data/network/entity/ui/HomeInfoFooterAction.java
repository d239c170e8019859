/*
 * Enumerates eight footer actions for home info cards, and getEntries returns the entries list
 * that is built once from values().
 */
package com.quararo.food.data.network.entity.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum HomeInfoFooterAction {
    CLEAR_CART, VIEW_CART, TRACK, CLEAR_REVIEW, SEE_MORE, VIEW_ALL, RATE, OUTLET;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
