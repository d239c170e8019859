package com.quararo.food.ui.component.addbutton;

import app.view.b_2;

import uj.a_2;

public enum ClickButtonType {

    DEFAULT, INCREMENT, DECREMENT, BOTTOM_INFO, ADDED, REMOVED;

    private static final a_2 ENTRIES = b_2.k(values());

    public static a_2 getEntries() {
        return ENTRIES;
    }
}
