package com.quararo.food.ui;

import ak.a_2;

public interface ClickDebounce {

    Companion COMPANION = Companion.INSTANCE;

    void onClick(a_2 action);

    public static final class Companion {

        static final ClickDebounce.Companion INSTANCE = new ClickDebounce.Companion();

        private Companion() {
        }
    }
}
