package com.quararo.food.ui.component;

import app.view.b_2;

import uj.a_2;

public enum IconGravity {

    START, END, TEXT_START, TEXT_END;

    private static final a_2 ENTRIES = b_2.k(values());

    public static a_2 getEntries() {
        return ENTRIES;
    }
}
