/*
 * Process-wide holder for a single PaymentContract. register stores it in a static field, and
 * getContract returns the contract stored last, or null if register has not run yet.
 */
package com.quararo.food.utilis.manager;

import com.quararo.food.contracts.PaymentContract;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentManager {
    public static final PaymentManager INSTANCE;
    public static final int $stable;
    private static PaymentContract paymentContract;

    private PaymentManager() {
    }

    public final PaymentContract getContract() {
        return paymentContract;
    }

    public final void register(PaymentContract contract) {
        // A null contract throws at once, so the field is null only before the first registration.
        Intrinsics.checkNotNullParameter(contract, "contract");
        paymentContract = contract;
    }

    static {
        INSTANCE = new PaymentManager();
        $stable = 8;
    }
}
