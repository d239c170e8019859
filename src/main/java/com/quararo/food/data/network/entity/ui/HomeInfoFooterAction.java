package com.quararo.food.data.network.entity.ui;

import app.view.AppUtils;

import enums.EnumEntries;

/**
 * The entries list is built once at class load and shared.
 */
public enum HomeInfoFooterAction {
    CLEAR_CART, VIEW_CART, TRACK, CLEAR_REVIEW, SEE_MORE, VIEW_ALL, RATE, OUTLET;

    private static final EnumEntries $ENTRIES = AppUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
