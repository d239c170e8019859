/*
 * Value subtype with no overrides, so getText and getMap both return null.
 */
package app.values;

public final class EmptyValue extends Value {

}
