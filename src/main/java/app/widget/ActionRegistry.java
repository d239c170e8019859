/*
 * Holds one shared, mutable, unsynchronized list reachable statically from anywhere.
 */
package app.widget;

import java.util.ArrayList;

public abstract class ActionRegistry {

  public static ArrayList registry = new ArrayList();
}
