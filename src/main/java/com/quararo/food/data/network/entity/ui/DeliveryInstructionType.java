/*
 * Enumerates five delivery instructions, and getEntries returns an entries list that is built once
 * from values() when the enum class loads.
 */
package com.quararo.food.data.network.entity.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum DeliveryInstructionType {
    LEAVE_AT_DOOR, LEAVE_WITH_GUARD, AVOID_CALLING, NO_RING_BELL, PET_AT_HOME;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
