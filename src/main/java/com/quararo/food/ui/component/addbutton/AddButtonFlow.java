/*
 * Lists three add-button flows, exposed as a Kotlin EnumEntries list that is built once from
 * values() and cached.
 */
package com.quararo.food.ui.component.addbutton;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AddButtonFlow {

    FLOW_DISH_INFO, FLOW_CHECKOUT, FLOW_DEFAULT;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
