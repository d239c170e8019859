package com.quararo.food.data.network.entity.api.cart;

import app.view.b_2;

import uj.a_2;

/**
 * Unlike ScratchCardType, these constants carry no value string, only their names and order.
 */
public enum CartUpdateType {
    USE_WALLET,
    UN_USE_WALLET,
    SET_DELIVERY_TIP,
    SELF_PICKUP,
    NO_SELF_PICKUP;
    
    private static final a_2 $ENTRIES;
    
    static {
        $ENTRIES = b_2.k(values());
    }
    
    CartUpdateType() {
    }
    
    public static a_2 getEntries() {
        return CartUpdateType.$ENTRIES;
    }
}
