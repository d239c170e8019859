/*
 * Maps a status string to an OrderStatus by walking getEntries() in declaration order and taking
 * the first constant whose value equals it.
 */
package com.quararo.food.data.network.entity.ui;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class OrderDetailsKt {
    // Unknown values fall back to UNKNOWN.
    public static final OrderStatus toOrderStatus(String str) {
        Object obj;
        Iterator it = OrderStatus.getEntries().iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            // Matching is case-sensitive, so "delivered" gives DELIVERED while "Delivered" matches
            // nothing and returns UNKNOWN, and a null str also returns UNKNOWN.
            if (Intrinsics.areEqual(str, ((OrderStatus) obj).getValue())) {
                break;
            }
        }
        OrderStatus orderStatus = (OrderStatus) obj;
        return orderStatus == null ? OrderStatus.UNKNOWN : orderStatus;
    }
}
