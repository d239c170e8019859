/*
 * Lists three cart item view kinds, which getEntries returns as a list in declaration order.
 */
package com.quararo.food.ui.order;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum CartItemViewType {
    RATING,
    CHECKOUT,
    ORDER_DETAILS;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * The list is built once from values() when the class loads, and every getEntries call returns
     * it.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

}
