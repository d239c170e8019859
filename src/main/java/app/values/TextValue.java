/*
 * getText returns the stored string; the base text field is still null.
 */
package app.values;

public final class TextValue extends Value {
    public final String stringValue;
    public TextValue(String value) {
        stringValue = value;
    }

    @Override
    public final String getText() {
        return stringValue;
    }
}
