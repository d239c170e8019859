package app.values;

import android.content.SharedPreferences;

import app.json.JsonUtil;

/**
 * Keeps the values the push registration tasks hand over in the SDK's preferences: the push token
 * (a StringValue) and the description of the SDK's content provider (a TextValue). A value with a
 * map is kept as JSON text.
 */
public final class ValueStore {
    public final SharedPreferences preferences;

    public ValueStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The preference a value of this kind is kept under. */
    public static String keyOf(Value value) {
        if (value instanceof StringValue) {
            return "push_token";
        }
        if (value instanceof TextValue) {
            return "provider_info";
        }
        return value.getClass().getSimpleName();
    }

    /** Writes the value over the one saved before; a value with neither text nor map removes it. */
    public void save(Value value) {
        String text = value.getText();
        if (text == null && value.getMap() != null) {
            text = JsonUtil.gson.toJson(value.getMap());
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (text == null) {
            editor.remove(keyOf(value));
        } else {
            editor.putString(keyOf(value), text);
        }
        editor.apply();
    }
}
