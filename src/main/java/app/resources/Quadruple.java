/*
 * Mutable holder for four untyped values; callers must cast each field back to its real type.
 */
package app.resources;

public final class Quadruple {

    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
}
