/*
 * Java access to Kotlin's trim, replace and contains; replace and contains match case exactly.
 */
package app.text;

import kotlin.text.StringsKt;

/** Kotlin string functions for the chat code's Java classes. */
public final class StringUtils {
    private StringUtils() {
    }

    public static CharSequence trim(CharSequence text) {
        // Kotlin's trim drops leading and trailing whitespace.
        return StringsKt.trim(text);
    }

    public static String replace(String text, String oldValue, String newValue) {
        // Every occurrence of oldValue is replaced.
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }
}
