// Stand-in for the chat SDK's R8-renamed voice-message player state (com.zoho.livechat.android.utils.d_2): written from
// its callers (audio rows' play button and seek bar).
package com.zoho.livechat.android.utils;

import android.media.MediaPlayer;

public final class d_2 {
    /** Key (download url) of the voice message playing now, null when none plays. */
    public static String a;
    static MediaPlayer player;
    static String loadedKey;
    static Thread loop;

    public static boolean c(String key) {
        return key != null && key.equals(a);
    }
}
