package app.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.util.ViewUtils;

/**
 * Colours and simple backgrounds of the chat screens. Colours are theme attributes (the ColorRes
 * holder and android.R.attr), resolved against the theme of the context given.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour a theme attribute holds in this context's theme; 0 when the theme has none. */
    public static int getColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context == null || !context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.resourceId != 0 && value.type != TypedValue.TYPE_NULL
                && !(value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT)) {
            return context.getColor(value.resourceId);
        }
        return value.data;
    }

    /** The resource (a drawable's, for example) that a theme attribute points to in this context's theme; 0 when none. */
    public static int resolveResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context != null && context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    public static int getAttributeColor(Context context, int attr) {
        return getColor(context, attr);
    }

    public static int getAccentColor(Context context) {
        return getColor(context, android.R.attr.colorAccent);
    }

    public static int getAccent(Context context) {
        return getAccentColor(context);
    }

    public static int getPrimaryColor(Context context) {
        return getColor(context, android.R.attr.colorPrimary);
    }

    public static int getLinkColor(Context context) {
        return getColor(context, android.R.attr.textColorLink);
    }

    public static int resolveDefaultTextColor(Context context) {
        return getColor(context, android.R.attr.textColorPrimary);
    }

    public static int getBackgroundColor(Context context) {
        return getColor(context, android.R.attr.colorBackground);
    }

    /** "DARK" when the context is in night mode, else "LIGHT". */
    public static String getThemeMode(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? "DARK" : "LIGHT";
    }

    /** The colour with its alpha set to the given percentage (0 to 100) of full opacity. */
    public static int withAlpha(int color, int percent) {
        return Color.argb(Math.round(255 * percent / 100f), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int alpha(int color, int percent) {
        return withAlpha(color, percent);
    }

    /** A rectangle filled with fillColor, corners of radius px, and a stroke when strokeWidth > 0. */
    public static GradientDrawable createRoundedBackground(int fillColor, int radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    public static GradientDrawable roundedDrawable(int fillColor, int radius, int strokeWidth, int strokeColor) {
        return createRoundedBackground(fillColor, radius, strokeWidth, strokeColor);
    }

    /** An oval filled with the colour (round buttons and badges). */
    public static GradientDrawable createCircleBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    public static ColorDrawable getColorDrawable(int color) {
        return new ColorDrawable(color);
    }

    /** Gives the toolbar's title the medium chat font and its subtitle the regular one. */
    public static void applyToolbarStyle(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                boolean subtitle = TextUtils.equals(((TextView) child).getText(), toolbar.getSubtitle());
                ((TextView) child).setTypeface(subtitle ? ViewUtils.regularTypeface : ViewUtils.mediumTypeface);
            }
        }
    }
}
