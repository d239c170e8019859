/*
 * Maps an API string to a ScratchCardType by comparing it with each constant's value in
 * declaration order.
 */
package com.quararo.food.data.network.entity.api;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class ScratchCardApiModelKt {
    public static final ScratchCardType toScratchCardType(String $this$toScratchCardType) {
        Iterator it = ScratchCardType.getEntries().iterator();
        while (true) {
            // Null or any unmatched string, including a case variant such as "WALLET", falls back
            // to NO_LUCK.
            if (!it.hasNext()) {
                return ScratchCardType.NO_LUCK;
            }
            Object next = it.next();
            if (Intrinsics.areEqual($this$toScratchCardType, ((ScratchCardType) next).getValue())) {
                return (ScratchCardType) next;
            }
        }
    }
}
