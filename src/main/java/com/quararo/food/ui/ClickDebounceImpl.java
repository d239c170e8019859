package com.quararo.food.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.os.SystemClock;

final class ClickDebounceImpl implements ClickDebounce {

    private long lastClickTime = 0;

    @Override
    public void onClick(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Ignore clicks that arrive within one second of the last handled one
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return;
        action.invoke();
        lastClickTime = SystemClock.elapsedRealtime();
    }

    public ClickDebounceImpl() {
    }
}
