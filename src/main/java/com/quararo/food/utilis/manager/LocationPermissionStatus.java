/*
 * The three possible outcomes of a location permission check: fine, coarse or none.
 */
package com.quararo.food.utilis.manager;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum LocationPermissionStatus {
    FINE_LOCATION_PERMISSION_GRANTED,
    COARSE_LOCATION_PERMISSION_GRANTED,
    NO_LOCATION_PERMISSION_GRANTED;
    /**
     * Kotlin's entries list, built once from values() when the enum loads.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
