package app.text;

/** StringBuilder helpers of the chat code. */
public final class TextUtils2 {
    private TextUtils2() {
    }

    /** Appends value and then end, and returns the builder's text. */
    public static String appendAndBuild(StringBuilder builder, String value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
