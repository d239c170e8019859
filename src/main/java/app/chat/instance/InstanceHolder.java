/*
 * Holds a shared static InstanceHolder slot next to a static lock object.
 */
package app.chat.instance;

public final class InstanceHolder {

    public static InstanceHolder instance;
    public static final Object lock = new Object();

}
