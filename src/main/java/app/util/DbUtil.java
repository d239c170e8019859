package app.util;

import android.os.Bundle;

import java.io.Serializable;

/** Partial-change payloads of the chat lists' diff callbacks: a Bundle naming the change and its new values. */
public final class DbUtil {
    private DbUtil() {
    }

    public static Bundle payloadFor(Enum<?> type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type.name());
        return bundle;
    }

    public static Bundle statusChangePayload(Enum<?> type, Serializable status, Boolean isRead) {
        Bundle bundle = payloadFor(type);
        bundle.putSerializable("status", status);
        if (isRead != null) bundle.putBoolean("isRead", isRead);
        return bundle;
    }

    public static Bundle lastMessageChangePayload(Enum<?> type) {
        return payloadFor(type);
    }
}
