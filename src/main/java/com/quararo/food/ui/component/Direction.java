/*
 * Lists horizontal and vertical orientations, exposed as a Kotlin EnumEntries list that is built
 * once from values().
 */
package com.quararo.food.ui.component;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Direction {

    Horizontal, Vertical;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
