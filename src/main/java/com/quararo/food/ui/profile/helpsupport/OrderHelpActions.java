package com.quararo.food.ui.profile.helpsupport;

import app.view.AppUtils;

import entries.EnumEntryList;

/**
 * Reordering or removing a constant changes the ordinals and the order of getEntries().
 */
public enum OrderHelpActions {
    CHAT,
    CALL,
    EXPAND_COLLAPSE;

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    /**
     * Filled from values() once when the class loads, so every caller shares one list in
     * declaration order.
     */
    private static final EnumEntryList $ENTRIES = AppUtils.enumEntries(values());

}
