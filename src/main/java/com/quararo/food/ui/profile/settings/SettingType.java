/*
 * Names three kinds of setting; getEntries returns them as a list in declaration order, built
 * once.
 */
package com.quararo.food.ui.profile.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum SettingType {
    NOTIFICATION,
    PERMISSION,
    DELETE_ACCOUNT;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

}
