/*
 * Enumerates the eleven profile menu entries, from FAVOURITES to LOG_OUT, and getEntries returns
 * the entries list that is built once from values().
 */
package com.quararo.food.data.network.entity.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ProfileMenuAction {
    FAVOURITES, MY_ORDER, MY_REFUNDS, PROFILE, COIN, MANAGE_ADDRESS, REFER_EARN, SCRATCHCARDS, HELP, SETTING, LOG_OUT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
