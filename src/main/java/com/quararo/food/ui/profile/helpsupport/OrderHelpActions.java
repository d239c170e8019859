/*
 * Names three order-help actions; getEntries returns them as a list in declaration order, built
 * once.
 */
package com.quararo.food.ui.profile.helpsupport;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum OrderHelpActions {
    CHAT,
    CALL,
    EXPAND_COLLAPSE;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

}
