// Stand-in for an R8-merged class of the chat SDK (com.bumptech.glide.c_2): written from its callers in the tree.
package com.bumptech.glide;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class c_2 {
    private c_2() {
    }

    /** The element's boolean value (true, false, or the text "true"); null when it is not a single value. */
    public static Boolean y(JsonElement element) {
        return element.isJsonPrimitive() ? element.getAsBoolean() : null;
    }

    /** The element as a JSON object; null when it is not one. */
    public static JsonObject A(JsonElement element) {
        return element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /** The element's text; null when it is not a single value. */
    public static String B(JsonElement element) {
        return element.isJsonPrimitive() ? element.getAsString() : null;
    }
}
