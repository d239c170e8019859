package com.quararo.food.data.network.entity.ui;

import app.view.AppUtils;

import enums.EnumEntries;

/**
 * The entries list is built once at class load and shared by callers.
 */
public enum PriceBreakUpType {
    PROMO, TAX, DELIVERY_FEE, DELIVERY_TIP, COST, COIN_REDEEM, SUB_TOTAL, GRAND_TOTAL, SUB_TOTAL_TOOL_TIP,
    DISPLAY, OTHER;

    private static final EnumEntries $ENTRIES = AppUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
