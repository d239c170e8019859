/*
 * Lists three ribbon kinds, exposed as a Kotlin EnumEntries list that is built once from values()
 * and cached.
 */
package com.quararo.food.ui.component;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RibbonType {

    REGULAR, GROUP_GUY, SPECIAL;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
