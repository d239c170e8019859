package com.quararo.food.ui.theme;

/**
 * Numbered fields equal their suffix, for example padding12 = 12. The default fields reuse those
 * numbered values.
 */
public final class CustomFoodPadding {

    public static final int $stable = 0;
    public static final CustomFoodPadding INSTANCE = new CustomFoodPadding();

    private CustomFoodPadding() { //prevent Instantiation
    }

    private static final float padding4;
    private static final float padding5;
    private static final float padding6;
    private static final float padding8;
    private static final float padding10;
    private static final float padding12;
    private static final float padding16;
    private static final float padding24;
    private static final float padding32;
    private static final float padding36;
    private static final float padding40;
    private static final float defaultPadding;
    private static final float defaultPaddingTop;
    private static final float defaultPaddingStart;
    private static final float defaultPaddingEnd;
    private static final float defaultPaddingBottom;

    public final float getPadding4_D9Ej5fM() {
        return padding4;
    }

    public final float getPadding5_D9Ej5fM() {
        return padding5;
    }

    public final float getPadding6_D9Ej5fM() {
        return padding6;
    }

    public final float getPadding8_D9Ej5fM() {
        return padding8;
    }

    public final float getPadding10_D9Ej5fM() {
        return padding10;
    }

    public final float getPadding12_D9Ej5fM() {
        return padding12;
    }

    public final float getPadding16_D9Ej5fM() {
        return padding16;
    }

    public final float getPadding24_D9Ej5fM() {
        return padding24;
    }

    public final float getPadding32_D9Ej5fM() {
        return padding32;
    }

    public final float getPadding36_D9Ej5fM() {
        return padding36;
    }

    public final float getPadding40_D9Ej5fM() {
        return padding40;
    }

    public final float getDefaultPadding_D9Ej5fM() {
        return defaultPadding;
    }

    public final float getDefaultPaddingTop_D9Ej5fM() {
        return defaultPaddingTop;
    }

    public final float getDefaultPaddingStart_D9Ej5fM() {
        return defaultPaddingStart;
    }

    public final float getDefaultPaddingEnd_D9Ej5fM() {
        return defaultPaddingEnd;
    }

    public final float getDefaultPaddingBottom_D9Ej5fM() {
        return defaultPaddingBottom;
    }


    static {
        padding4 = 4;
        padding5 = 5;
        padding6 = 6;
        padding8 = 8;
        padding10 = 10;
        padding12 = 12;
        padding16 = 16;
        padding24 = 24;
        padding32 = 32;
        padding36 = 36;
        padding40 = 40;
        // The overall default padding is 16, but each side defaults to 8.
        defaultPadding = padding16;
        defaultPaddingTop = padding8;
        // Start, end and bottom each copy the line above, so all four sides equal padding8.
        // Changing defaultPaddingTop changes all four, and each assignment must stay below the one
        // it reads.
        defaultPaddingStart = defaultPaddingTop;
        defaultPaddingEnd = defaultPaddingStart;
        defaultPaddingBottom = defaultPaddingEnd;
    }

    public static void getPadding10_D9Ej5fM$annotations() {
    }

    public static void getPadding5_D9Ej5fM$annotations() {
    }
}
