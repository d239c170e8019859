/*
 * Enumerates seven reasons an order can fail, ending with UNKNOWN, and getEntries returns the
 * entries list that is built once from values().
 */
package com.quararo.food.data.network.entity.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum OrderErrorType {
    LOCATION_UN_SERVICEABLE, ITEM_UNAVAILABLE, COUPON_INVALID, MIN_CART_VALUE, OUTLET_NOT_SERVING, DELIVERY_PERSON_UNAVAILABLE, UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
