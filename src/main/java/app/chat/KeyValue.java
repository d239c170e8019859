package app.chat;

import com.google.gson.k_2;

public final class KeyValue {

    public final String key;
    public final k_2 value;

    public KeyValue(String key, k_2 value) {
        this.key = key;
        this.value = value;
    }
}
