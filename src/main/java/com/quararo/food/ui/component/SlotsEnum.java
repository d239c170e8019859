/*
 * Lists two slot roles, exposed as a Kotlin EnumEntries list that is built once from values().
 */
package com.quararo.food.ui.component;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SlotsEnum {

    Main, Dependent;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
