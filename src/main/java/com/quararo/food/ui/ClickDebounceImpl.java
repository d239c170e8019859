package com.quararo.food.ui;

import ak.a_2;

import android.os.SystemClock;

final class ClickDebounceImpl implements ClickDebounce {

    private long lastClickTime = 0;

    @Override
    public void onClick(a_2 action) {
        vg.a_2.h(action, "action");
        // Ignore clicks that arrive within one second of the last handled one
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return;
        action.invoke();
        lastClickTime = SystemClock.elapsedRealtime();
    }

    public ClickDebounceImpl() {
    }
}
