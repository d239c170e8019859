/*
 * Emoji-processing callback that marks the first emoji whose matched text equals text as excluded,
 * then stops the scan. The kind value only affects toString.
 */
package app.trusted;

import android.text.TextUtils;

import androidx.emoji2.text.EmojiProcessor;
import androidx.emoji2.text.TypefaceEmojiRasterizer;

public final class StringMatcher implements EmojiProcessor.EmojiProcessCallback {
    public final int kind;
    public final String text;

    public StringMatcher(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object getResult() {
        return this;
    }

    @Override
    public final boolean handleEmoji(CharSequence charSequence, int start, int end, TypefaceEmojiRasterizer state) {
        // Compares the emoji span from start to end against text. On a match it returns false,
        // which stops processing; otherwise it returns true so the scan continues.
        if (TextUtils.equals(charSequence.subSequence(start, end), text)) {
            state.setExclusion(true);
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        switch (kind) {
            // Kind 6 wraps text in angle brackets, so "abc" gives "<abc>"; any other kind falls
            // back to Object's default string.
            case 6:
                return new StringBuilder("<").append(text).append('>').toString();
            default:
                return super.toString();
        }
    }
}
