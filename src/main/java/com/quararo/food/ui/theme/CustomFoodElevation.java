package com.quararo.food.ui.theme;

/**
 * Holds five fixed elevation values, set once when the class loads and returned by the getters.
 */
public final class CustomFoodElevation {

    public static final int $stable = 0;
    public static final CustomFoodElevation INSTANCE = new CustomFoodElevation();

    private CustomFoodElevation() { //prevent Instantiation
    }

    private static final float defaultElevation;
    private static final float elevation5;
    private static final float elevation13;
    private static final float elevation17;
    private static final float elevation24;

    public final float getDefaultElevation_D9Ej5fM() {
        return defaultElevation;
    }

    public final float getElevation5_D9Ej5fM() {
        return elevation5;
    }

    public final float getElevation13_D9Ej5fM() {
        return elevation13;
    }

    public final float getElevation17_D9Ej5fM() {
        return elevation17;
    }

    public final float getElevation24_D9Ej5fM() {
        return elevation24;
    }


    static {
        // The default is 8, which none of the numbered fields covers.
        defaultElevation = 8;
        elevation5 = 5;
        elevation13 = 13;
        elevation17 = 17;
        elevation24 = 24;
    }
}
