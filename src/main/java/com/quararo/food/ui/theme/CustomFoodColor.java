package com.quararo.food.ui.theme;

import collections.DbUtil;

import androidx.compose.ui.graphics.a_2;

import app.dispatch.TextViewUtils;

import paint.LongValue;
import paint.Gradient;

/**
 * Every value is set once in the static block and never reassigned afterwards. Each getter returns
 * that same value on every call.
 */
public final class CustomFoodColor {
    public static final int $stable = 0;
    public static final CustomFoodColor INSTANCE = new CustomFoodColor();
    private static final long Green;
    private static final long MediumGreen;
    private static final long LightGreen;
    private static final long PaleGreen;
    private static final long DeepBrown;
    private static final long DeeperBrown;
    private static final long Brown;
    private static final long Rust;
    private static final long Orange;
    private static final long Yellow;
    private static final long PaleYellow;
    private static final long Red70;
    private static final long Blue70;
    private static final long PaleBlue;
    private static final long PaleGrey;
    private static final long BluishGrey;
    private static final long MidBlack;
    private static final long RootBeer;
    private static final long BrownChocolate;
    private static final long DarkRaspberry;
    private static final long DarkGrey;
    private static final long LightGrey;
    private static final long WhiteAlpha25;
    private static final long WhiteAlpha12;
    private static final long InternationalOrange;
    private static final long MediumPersianBlue;
    private static final Gradient GroupBuyGradiant;
    private static final Gradient RegularOfferGradiant;
    private static final Gradient RegularOfferGradiantVertical;
    private static final Gradient DisabledOfferGradiant;
    private static final Gradient lightPinkGradientVertical;

    public final long getGreen_0d7_KjU() {
        return Green;
    }

    public final long getMediumGreen_0d7_KjU() {
        return MediumGreen;
    }

    public final long getLightGreen_0d7_KjU() {
        return LightGreen;
    }

    public final long getPaleGreen_0d7_KjU() {
        return PaleGreen;
    }

    public final long getDeepBrown_0d7_KjU() {
        return DeepBrown;
    }

    public final long getDeeperBrown_0d7_KjU() {
        return DeeperBrown;
    }

    public final long getBrown_0d7_KjU() {
        return Brown;
    }

    public final long getRust_0d7_KjU() {
        return Rust;
    }

    public final long getOrange_0d7_KjU() {
        return Orange;
    }

    public final long getYellow_0d7_KjU() {
        return Yellow;
    }

    public final long getPaleYellow_0d7_KjU() {
        return PaleYellow;
    }

    public final long getRed70_0d7_KjU() {
        return Red70;
    }

    public final long getBlue70_0d7_KjU() {
        return Blue70;
    }

    public final long getPaleBlue_0d7_KjU() {
        return PaleBlue;
    }

    public final long getPaleGrey_0d7_KjU() {
        return PaleGrey;
    }

    public final long getBluishGrey_0d7_KjU() {
        return BluishGrey;
    }

    public final long getMidBlack_0d7_KjU() {
        return MidBlack;
    }

    public final long getRootBeer_0d7_KjU() {
        return RootBeer;
    }

    public final long getBrownChocolate_0d7_KjU() {
        return BrownChocolate;
    }

    public final long getDarkRaspberry_0d7_KjU() {
        return DarkRaspberry;
    }

    public final long getDarkGrey_0d7_KjU() {
        return DarkGrey;
    }

    public final long getLightGrey_0d7_KjU() {
        return LightGrey;
    }

    public final long getWhiteAlpha25_0d7_KjU() {
        return WhiteAlpha25;
    }

    public final long getWhiteAlpha12_0d7_KjU() {
        return WhiteAlpha12;
    }

    public final long getInternationalOrange_0d7_KjU() {
        return InternationalOrange;
    }

    public final long getMediumPersianBlue_0d7_KjU() {
        return MediumPersianBlue;
    }

    public final Gradient getGroupBuyGradiant() {
        return GroupBuyGradiant;
    }

    public final Gradient getRegularOfferGradiant() {
        return RegularOfferGradiant;
    }

    public final Gradient getRegularOfferGradiantVertical() {
        return RegularOfferGradiantVertical;
    }

    public final Gradient getDisabledOfferGradiant() {
        return DisabledOfferGradiant;
    }

    public final Gradient getLightPinkGradientVertical() {
        return lightPinkGradientVertical;
    }

    private CustomFoodColor() {
    }

    static {
        // These literals are above Integer.MAX_VALUE (2147483647), so they have to be written as
        // long and passed to d.
        long value = a_2.d(4279015477L);
        Green = value;
        value = a_2.d(4278703684L);
        MediumGreen = value;
        value = a_2.d(4292078811L);
        LightGreen = value;
        value = a_2.d(4293722097L);
        PaleGreen = value;
        value = a_2.d(4283316745L);
        DeepBrown = value;
        value = a_2.d(4282393863L);
        DeeperBrown = value;
        value = a_2.d(4288307242L);
        Brown = value;
        value = a_2.d(4291517959L);
        Rust = value;
        value = a_2.d(4294616866L);
        Orange = value;
        value = a_2.d(4294433347L);
        Yellow = value;
        value = a_2.d(4294899939L);
        PaleYellow = value;
        value = a_2.d(3017952041L);
        Red70 = value;
        value = a_2.d(3005838306L);
        Blue70 = value;
        value = a_2.d(4293981951L);
        PaleBlue = value;
        value = a_2.d(4294506744L);
        PaleGrey = value;
        value = a_2.d(4285564562L);
        BluishGrey = value;
        value = a_2.d(4284835179L);
        MidBlack = value;
        value = a_2.d(4281010193L);
        RootBeer = value;
        value = a_2.d(4284293168L);
        BrownChocolate = value;
        value = a_2.d(4286719072L);
        DarkRaspberry = value;
        value = a_2.d(4288190616L);
        DarkGrey = value;
        value = a_2.d(4293125091L);
        LightGrey = value;
        // This literal and the next are below Integer.MAX_VALUE, so they are int literals passed
        // to c rather than d.
        value = a_2.c(1090519039);
        WhiteAlpha25 = value;
        value = a_2.c(536870911);
        WhiteAlpha12 = value;
        // Reading LightThemeFoodColor here makes that class load first. Its colors must not depend
        // on CustomFoodColor, or one side could read a value before it is set.
        LightThemeFoodColor lightColors = LightThemeFoodColor.INSTANCE;
        // Shares its value with the light theme's error color, so changing that color changes this
        // one too.
        InternationalOrange = lightColors.getError_0d7_KjU();
        MediumPersianBlue = a_2.d(4278217890L);
        // Reads Yellow and Orange, so it must stay below their assignments. Java rejects reading a
        // static final before it is assigned.
        LongValue[] groupBuyColors = new LongValue[]{new LongValue(Yellow), new LongValue(Orange)};
        // Every verticalGradient call in this block passes 14; keep them alike if the gradients
        // should match.
        GroupBuyGradiant = TextViewUtils.verticalGradient(DbUtil.listOf(groupBuyColors), 14);
        // The second slot stays null only until the next two lines fill it with the light primary
        // color. Nothing reads the array before then.
        LongValue[] colors = new LongValue[]{new LongValue(DarkRaspberry), null};
        value = lightColors.getPrimary_0d7_KjU();
        colors[1] = new LongValue(value);
        // Uses the same two stops as RegularOfferGradiantVertical; only the direction differs.
        RegularOfferGradiant = TextViewUtils.horizontalGradient(DbUtil.listOf(colors));
        // A new array is made here instead of overwriting slots, so the array already handed to
        // the earlier gradient is left unchanged.
        colors = new LongValue[]{new LongValue(DarkRaspberry), null};
        value = lightColors.getPrimary_0d7_KjU();
        colors[1] = new LongValue(value);
        RegularOfferGradiantVertical = TextViewUtils.verticalGradient(DbUtil.listOf(colors), 14);
        // Both stops are MidBlack, so the color does not change across this gradient.
        colors = new LongValue[]{new LongValue(MidBlack), new LongValue(MidBlack)};
        DisabledOfferGradiant = TextViewUtils.verticalGradient(DbUtil.listOf(colors), 14);
        // These two stop colors exist only here and have no named field or getter.
        colors = new LongValue[]{new LongValue(a_2.d(4294899961L)), new LongValue(a_2.d(4294900728L))};
        lightPinkGradientVertical = TextViewUtils.verticalGradient(DbUtil.listOf(colors), 14);
    }
}
