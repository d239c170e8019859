/*
 * Enumerates eleven kinds of price breakdown line, ending with OTHER, and getEntries returns the
 * entries list that is built once from values().
 */
package com.quararo.food.data.network.entity.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PriceBreakUpType {
    PROMO, TAX, DELIVERY_FEE, DELIVERY_TIP, COST, COIN_REDEEM, SUB_TOTAL, GRAND_TOTAL, SUB_TOTAL_TOOL_TIP,
    DISPLAY, OTHER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
