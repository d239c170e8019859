package com.quararo.food.data.network.entity.api;

import app.view.b_2;

import uj.a_2;

/**
 * The value strings are what the server sends; changing one stops that type from matching, and it
 * becomes NO_LUCK.
 */
public enum ScratchCardType {
    WALLET("wallet"),
    COUPON("coupon"),
    NO_LUCK("noluck");
    
    private static final a_2 $ENTRIES;
    private final String value;
    
    static {
        $ENTRIES = b_2.k(values());
    }
    
    ScratchCardType(String s) {
        this.value = s;
    }
    
    public final String getValue() {
        return this.value;
    }
    
    public static a_2 getEntries() {
        return ScratchCardType.$ENTRIES;
    }
}
