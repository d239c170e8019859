package com.quararo.food.ui.theme;

/**
 * Each field holds the number in its own name, for example size55 = 55. Keep name and value
 * matched when editing.
 */
public final class CustomFoodDimension {

    public static final int $stable = 0;
    public static final CustomFoodDimension INSTANCE = new CustomFoodDimension();

    private CustomFoodDimension() { //prevent Instantiation
    }

    /**
     * The sizes skip numbers, for example there is no size5. Adding one needs a field, a getter
     * and an assignment in the static block.
     */
    private static final float size1;
    private static final float size2;
    private static final float size3;
    private static final float size4;
    private static final float size6;
    private static final float size8;
    private static final float size10;
    private static final float size12;
    private static final float size16;
    private static final float size20;
    private static final float size24;
    private static final float size28;
    private static final float size32;
    private static final float size36;
    private static final float size38;
    private static final float size40;
    private static final float size48;
    private static final float size55;
    private static final float size56;
    private static final float size60;
    private static final float size64;
    private static final float size70;
    private static final float size72;
    private static final float size80;
    private static final float size86;
    private static final float size88;
    private static final float size120;
    private static final float size140;
    private static final float size150;
    private static final float size172;
    private static final float size180;
    private static final float size200;

    public final float getSize1_D9Ej5fM() {
        return size1;
    }

    public final float getSize2_D9Ej5fM() {
        return size2;
    }

    public final float getSize3_D9Ej5fM() {
        return size3;
    }

    public final float getSize4_D9Ej5fM() {
        return size4;
    }

    public final float getSize6_D9Ej5fM() {
        return size6;
    }

    public final float getSize8_D9Ej5fM() {
        return size8;
    }

    public final float getSize10_D9Ej5fM() {
        return size10;
    }

    public final float getSize12_D9Ej5fM() {
        return size12;
    }

    public final float getSize16_D9Ej5fM() {
        return size16;
    }

    public final float getSize20_D9Ej5fM() {
        return size20;
    }

    public final float getSize24_D9Ej5fM() {
        return size24;
    }

    public final float getSize28_D9Ej5fM() {
        return size28;
    }

    public final float getSize32_D9Ej5fM() {
        return size32;
    }

    public final float getSize36_D9Ej5fM() {
        return size36;
    }

    public final float getSize38_D9Ej5fM() {
        return size38;
    }

    public final float getSize40_D9Ej5fM() {
        return size40;
    }

    public final float getSize48_D9Ej5fM() {
        return size48;
    }

    public final float getSize55_D9Ej5fM() {
        return size55;
    }

    public final float getSize56_D9Ej5fM() {
        return size56;
    }

    public final float getSize60_D9Ej5fM() {
        return size60;
    }

    public final float getSize64_D9Ej5fM() {
        return size64;
    }

    public final float getSize70_D9Ej5fM() {
        return size70;
    }

    public final float getSize72_D9Ej5fM() {
        return size72;
    }

    public final float getSize80_D9Ej5fM() {
        return size80;
    }

    public final float getSize86_D9Ej5fM() {
        return size86;
    }

    public final float getSize88_D9Ej5fM() {
        return size88;
    }

    public final float getSize120_D9Ej5fM() {
        return size120;
    }

    public final float getSize140_D9Ej5fM() {
        return size140;
    }

    public final float getSize150_D9Ej5fM() {
        return size150;
    }

    public final float getSize172_D9Ej5fM() {
        return size172;
    }

    public final float getSize180_D9Ej5fM() {
        return size180;
    }

    public final float getSize200_D9Ej5fM() {
        return size200;
    }


    static {
        // Every static final field must be assigned exactly once here, or the class will not
        // compile.
        size1 = 1;
        size2 = 2;
        size3 = 3;
        size4 = 4;
        size6 = 6;
        size8 = 8;
        size10 = 10;
        size12 = 12;
        size16 = 16;
        size20 = 20;
        size24 = 24;
        size28 = 28;
        size32 = 32;
        size36 = 36;
        size38 = 38;
        size40 = 40;
        size48 = 48;
        size55 = 55;
        size56 = 56;
        size60 = 60;
        size64 = 64;
        size70 = 70;
        size72 = 72;
        size80 = 80;
        size86 = 86;
        size88 = 88;
        size120 = 120;
        size140 = 140;
        size150 = 150;
        size172 = 172;
        size180 = 180;
        size200 = 200;
    }
}
