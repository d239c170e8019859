package com.quararo.food.data.network.entity.ui;

import app.view.AppUtils;

import enums.EnumEntries;

/**
 * The entries list is built once at class load and shared.
 */
public enum DeliveryInstructionType {
    LEAVE_AT_DOOR, LEAVE_WITH_GUARD, AVOID_CALLING, NO_RING_BELL, PET_AT_HOME;

    private static final EnumEntries $ENTRIES = AppUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
