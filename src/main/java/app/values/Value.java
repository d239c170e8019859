/*
 * Base for value holders; text and map are final nulls, so both accessors return null unless a
 * subclass overrides them.
 */
package app.values;

import java.util.Map;

public abstract class Value {

    public final String text = null;

    public final Map map = null;

    public Map getMap() {
        return map;
    }

    public String getText() {
        return text;
    }
}
