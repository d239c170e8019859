package com.quararo.food.ui.order;

import app.view.AppUtils;

import entries.EnumEntryList;

public enum CartItemViewType {
    RATING,
    CHECKOUT,
    ORDER_DETAILS;

    /**
     * Returns the same list object on every call, built once when the class loads.
     */
    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once because values() hands back a new array copy on each call. The order follows the
     * declaration order of the constants.
     */
    private static final EnumEntryList $ENTRIES = AppUtils.enumEntries(values());

}
