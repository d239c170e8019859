/*
 * Kinds of cart change: turning wallet use on or off, setting a delivery tip, and turning self
 * pickup on or off.
 */
package com.quararo.food.data.network.entity.api.cart;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum CartUpdateType {
    USE_WALLET,
    UN_USE_WALLET,
    SET_DELIVERY_TIP,
    SELF_PICKUP,
    NO_SELF_PICKUP;
    
    private static final EnumEntries $ENTRIES;
    
    static {
        // Built once from values() and shared through getEntries.
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
    
    CartUpdateType() {
    }
    
    public static EnumEntries getEntries() {
        return CartUpdateType.$ENTRIES;
    }
}
