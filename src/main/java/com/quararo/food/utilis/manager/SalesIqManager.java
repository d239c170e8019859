/*
 * Process-wide holder for a single SalesIqContract. register stores it in a static field, and
 * getContract returns the contract stored last, or null if register has not run yet.
 */
package com.quararo.food.utilis.manager;

import com.quararo.food.contracts.SalesIqContract;

import kotlin.jvm.internal.Intrinsics;

public final class SalesIqManager {
    public static final SalesIqManager INSTANCE;
    public static final int $stable;
    private static SalesIqContract salesIqContract;

    private SalesIqManager() {
    }

    public final SalesIqContract getContract() {
        return salesIqContract;
    }

    public final void register(SalesIqContract contract) {
        // A null contract throws at once, so the field is null only before the first registration.
        Intrinsics.checkNotNullParameter(contract, "contract");
        salesIqContract = contract;
    }

    static {
        INSTANCE = new SalesIqManager();
        $stable = 8;
    }
}
