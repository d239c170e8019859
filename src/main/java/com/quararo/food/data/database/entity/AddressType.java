/*
 * Lists the three address kinds; getEntries returns them as a Kotlin EnumEntries list built once
 * from values().
 */
package com.quararo.food.data.database.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AddressType {
    HOME,
    OFFICE,
    OTHER;

    private static final EnumEntries<AddressType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AddressType> getEntries() {
        return $ENTRIES;
    }
}
