/*
 * Names the seven actions an order card can offer; getEntries returns them as a list in
 * declaration order.
 */
package com.quararo.food.ui.order;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum OrderCardActions {
    VIEW_MENU,
    VIEW_DETAILS,
    TRACK_ORDER,
    REORDER,
    VIEW_REFUND_STATUS,
    DETAILED_REVIEW,
    RATE;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * The list is built once from values(), so every call returns the same list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

}
