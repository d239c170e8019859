/*
 * Wraps the given HashMap by reference for getMap, so later changes to that map show through; the
 * inherited map field stays null.
 */
package app.values;

import java.util.HashMap;
import java.util.Map;

public final class MapSnapshot extends Value {

    public final Map mapValue;

    public MapSnapshot(HashMap strMap) {
        mapValue = strMap;
    }

    @Override
    public final Map getMap() {
        return mapValue;
    }
}
