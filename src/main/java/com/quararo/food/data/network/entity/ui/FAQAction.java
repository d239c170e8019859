/*
 * Enumerates four FAQ contact actions, including NONE, and getEntries returns the entries list
 * that is built once from values().
 */
package com.quararo.food.data.network.entity.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum FAQAction {
    CALL, CHAT, CALL_AND_CHAT, NONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
