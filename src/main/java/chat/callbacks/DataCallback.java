package chat.callbacks;

import java.util.Map;

/**
 * Receives data as a map.
 */
public interface DataCallback {
    /**
     * The map is a raw type, so keys and values arrive untyped and need casts where they are read.
     */
    void onData(Map stringObjectMap);
}
