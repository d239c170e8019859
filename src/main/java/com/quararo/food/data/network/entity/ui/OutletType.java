package com.quararo.food.data.network.entity.ui;

import app.view.AppUtils;

import enums.EnumEntries;

/**
 * The entries list is built once at class load and shared.
 */
public enum OutletType {
    PURE_VEG, VEGAN, HEALTHY, KETO, OTHER;

    private static final EnumEntries $ENTRIES = AppUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
