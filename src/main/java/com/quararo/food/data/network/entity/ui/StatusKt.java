/*
 * Maps a status string to a StatusType by walking getEntries() in declaration order and returning
 * the first constant whose value equals it.
 */
package com.quararo.food.data.network.entity.ui;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class StatusKt {
    // Unknown values fall back to UNKNOWN.
    public static final StatusType toStatusType(String str) {
        Object obj;
        Iterator it = StatusType.getEntries().iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            // areEqual is case-sensitive and accepts null, so "available" or a null str matches
            // nothing and returns UNKNOWN.
            if (Intrinsics.areEqual(str, ((StatusType) obj).getValue())) {
                break;
            }
        }
        StatusType statusType = (StatusType) obj;
        return statusType == null ? StatusType.UNKNOWN : statusType;
    }
}
