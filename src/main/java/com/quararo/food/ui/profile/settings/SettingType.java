package com.quararo.food.ui.profile.settings;

import app.view.AppUtils;

import entries.EnumEntryList;

/**
 * Reordering constants changes the ordinals and the order that getEntries() returns.
 */
public enum SettingType {
    NOTIFICATION,
    PERMISSION,
    DELETE_ACCOUNT;

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    /**
     * Cached once in declaration order, so values() does not copy its array on every call.
     */
    private static final EnumEntryList $ENTRIES = AppUtils.enumEntries(values());

}
