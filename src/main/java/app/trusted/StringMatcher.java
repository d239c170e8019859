package app.trusted;

import android.text.TextUtils;

import androidx.emoji2.text.b0_2;
import androidx.emoji2.text.r_2;

import text.StringBuilders;

public final class StringMatcher implements r_2 {
    public final int kind;
    public final String text;

    public StringMatcher(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object a() {
        return this;
    }

    @Override
    public final boolean b(CharSequence charSequence, int start, int end, b0_2 state) {
        // The whole start-to-end range must equal text, so a prefix or a longer span does not
        // match.
        if (TextUtils.equals(charSequence.subSequence(start, end), text)) {
            // Keeps the low two bits and sets bit 4, for example 9 becomes 9 & 3 | 4 = 5.
            state.c = state.c & 3 | 4;
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // Only kind 6 prints as "<text>"; every other kind falls back to Object.toString.
        switch (kind) {
            case 6:
                return StringBuilders.appendWithSuffix(new StringBuilder("<"), text, '>');
            default:
                return super.toString();
        }
    }
}
