package com.quararo.food.data.network.entity.ui;

import app.view.AppUtils;

import enums.EnumEntries;

/**
 * The entries list is built once at class load and shared.
 */
public enum FilterCategory {
    FOOD_TYPE, CUISINES, GREAT_OFFERS, COST_FOR_TWO, RATINGS, EXPLORE, NUTRITION_TYPE;

    private static final EnumEntries $ENTRIES = AppUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
