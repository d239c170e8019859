/*
 * Scratch card outcomes, each paired with the lowercase string the API uses.
 */
package com.quararo.food.data.network.entity.api;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ScratchCardType {
    WALLET("wallet"),
    COUPON("coupon"),
    NO_LUCK("noluck");
    
    private static final EnumEntries $ENTRIES;
    /**
     * The wire string that toScratchCardType matches against, not the constant name.
     */
    private final String value;
    
    static {
        // Built once, so getEntries returns the same list on every call.
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
    
    ScratchCardType(String s) {
        this.value = s;
    }
    
    public final String getValue() {
        return this.value;
    }
    
    public static EnumEntries getEntries() {
        return ScratchCardType.$ENTRIES;
    }
}
