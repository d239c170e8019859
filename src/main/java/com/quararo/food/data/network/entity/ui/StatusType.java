/*
 * Lists availability states whose strings equal their names, except UNKNOWN, whose string is
 * lowercase. StatusKt.toStatusType matches incoming text against these strings exactly.
 */
package com.quararo.food.data.network.entity.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum StatusType {
    AVAILABLE("AVAILABLE"),
    AVAILABLE_LATER("AVAILABLE_LATER"),
    UNAVAILABLE("UNAVAILABLE"),
    CLOSED("CLOSED"),
    CLOSING("CLOSING"),
    OUT_OF_STOCK("OUT_OF_STOCK"),
    NOT_DELIVERED("NOT_DELIVERED"),
    /**
     * The incoming text "UNKNOWN" does not match this lowercase value, yet it still ends here
     * because unmatched strings fall back to UNKNOWN.
     */
    UNKNOWN("unknown");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    StatusType(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
