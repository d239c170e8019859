/*
 * Wraps a single synchronized Hashtable of values, null until assigned.
 */
package app.widget;

import java.util.Hashtable;

public final class ValueMap {
  public Hashtable values;
}
