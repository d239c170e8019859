/*
 * Holds two named integer drawable values as mutable public static fields.
 */
package app.food.impl;

public abstract class AppDrawables {
    public static int ic_launcher_foreground = 2131231108;

    public static int ic_stat_name = 2131231196;

}
