// Stand-in for the chat SDK's R8-renamed voice-message progress registry (com.zoho.livechat.android.utils.e_2): written
// from its callers (audio rows).
package com.zoho.livechat.android.utils;

import java.util.Hashtable;

import app.chat.cards.ProgressUpdate;

public final class e_2 {
    /** Progress listener of the row showing each key. */
    public static final Hashtable<String, ProgressUpdate> a = new Hashtable<>();
    /** Position (ms) each key was left at. */
    public static final Hashtable<String, Integer> b = new Hashtable<>();

    /** Position (ms) of the key: the player's when it plays, else the saved one. */
    public static int a(String key) {
        synchronized (d_2.class) {
            if (d_2.c(key) && d_2.player != null) return d_2.player.getCurrentPosition();
        }
        Integer position = key == null ? null : b.get(key);
        return position == null ? 0 : position;
    }
}
