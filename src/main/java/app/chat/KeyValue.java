/*
 * Immutable pairing of a string key with a Gson JsonArray value.
 */
package app.chat;

import com.google.gson.JsonArray;

public final class KeyValue {

    public final String key;
    public final JsonArray value;

    public KeyValue(String key, JsonArray value) {
        this.key = key;
        this.value = value;
    }
}
