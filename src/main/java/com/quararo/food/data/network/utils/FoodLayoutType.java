/*
 * Lists the layout kinds the app recognises, each bound to the string code given in its
 * constructor call. UNKNOWN is the fallback that toFoodLayoutType returns when no code matches.
 * getEntries exposes the entries list, built once at class initialisation.
 */
package com.quararo.food.data.network.utils;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum FoodLayoutType {
    RESTAURANTS_AROUND_YOU("2001"),

    ORDER_AGAIN("2007"),

    WOYM("3005"),

    DEALS_OF_THE_DAY("3100"),

    FLASH_SALE("3101"),

    GROUP_BY_ITEMS("3102"),

    RESTAURANTS_YOU_MAY_LIKE("3103"),

    BEST_OF_BIRYANI("3106"),
    EXPLORE_TYPE_1("3104"),
    EXPLORE_TYPE_2("OT-PLUS-DISH"),
    UNKNOWN("unknown"); // fallback if the value is unrecognized

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    FoodLayoutType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
