/*
 * Declares a one-method contract for running a click action, with a Kotlin-style companion
 * singleton reachable through COMPANION.
 */
package com.quararo.food.ui;

import kotlin.jvm.functions.Function0;

public interface ClickDebounce {

    Companion COMPANION = Companion.INSTANCE;

    void onClick(Function0 action);

    public static final class Companion {

        static final ClickDebounce.Companion INSTANCE = new ClickDebounce.Companion();

        private Companion() {
        }
    }
}
