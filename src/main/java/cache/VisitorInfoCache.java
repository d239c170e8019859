package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The visitor's custom information (key to value) that goes with the visitor's conversations. */
public final class VisitorInfoCache {
    public final Map<String, String> customInfo = new ConcurrentHashMap<>();
}
