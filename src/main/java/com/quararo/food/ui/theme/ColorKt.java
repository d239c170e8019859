/*
 * Holds one shared alpha value, where 0.95 means 95 percent opaque.
 */
package com.quararo.food.ui.theme;

public final class ColorKt {
    public static final float AlphaNearOpaque = 0.95F;
}
