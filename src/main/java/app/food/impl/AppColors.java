/*
 * Groups named integer colour values as public static fields on an abstract holder class; none is
 * final, so any code can reassign them for the whole process.
 */
package app.food.impl;

public abstract class AppColors {
    public static int black = 2131099683;

    public static int ic_launcher_background = 2131099795;

    public static int primary_dark = 2131100474;

    public static int primary_light = 2131100477;

    public static int secondary_dark = 2131100834;

    public static int secondary_light = 2131100835;

    public static int tertiary_dark = 2131101121;

    public static int tertiary_light = 2131101122;

    public static int white = 2131101130;
}
