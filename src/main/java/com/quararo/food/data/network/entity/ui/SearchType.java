package com.quararo.food.data.network.entity.ui;

import app.view.AppUtils;

import enums.EnumEntries;

public enum SearchType {
    /**
     * Values are matched exactly by toSearchType; EXPLORE doubles as its fallback.
     */
    EXPLORE("explore"), OUTLET("outlet");

    private static final EnumEntries $ENTRIES = AppUtils.enumEntries(values());
    private final String value;

    SearchType(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
