package app.format;

import android.text.SpannableStringBuilder;

/**
 * Turns a name or question into the text shown for it. Callers pass the text already unescaped
 * from HTML, and null as the second argument.
 */
public final class MessageFormatter {
    private static final MessageFormatter INSTANCE = new MessageFormatter();

    private MessageFormatter() {
    }

    public static MessageFormatter getInstance() {
        return INSTANCE;
    }

    /** The text as a spannable; null text gives an empty one. */
    public CharSequence format(CharSequence text, Object extra) {
        return new SpannableStringBuilder(text == null ? "" : text);
    }
}
