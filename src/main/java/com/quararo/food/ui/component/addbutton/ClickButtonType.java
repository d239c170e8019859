/*
 * Lists six add-button click kinds, exposed as a Kotlin EnumEntries list that is built once from
 * values() and cached.
 */
package com.quararo.food.ui.component.addbutton;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ClickButtonType {

    DEFAULT, INCREMENT, DECREMENT, BOTTOM_INFO, ADDED, REMOVED;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
