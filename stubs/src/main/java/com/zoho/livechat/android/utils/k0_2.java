// Stand-in for an R8-renamed class of the chat SDK (com.zoho.livechat.android.utils.k0_2): written from its callers in the tree.
package com.zoho.livechat.android.utils;

import android.net.Uri;

/** Process-wide state of the chat screens. */
public final class k0_2 {
    /** Uri the camera writes the next photo to. */
    public static Uri i;
    /** The visitor's pre-chat form as last fetched (FormConfigFetcher). */
    public static app.chat.ChatForm m;
    /** The form message the visitor is answering (the last message of a conversation form). */
    public static app.chat.ChatMessage n;
    /** Whether the fetched pre-chat form was empty. */
    public static boolean o;
    /** The visitor's phone as the app registered it. */
    public static String q;
    /** Last reported operator availability (null before the first report). */
    public static Boolean s;

    private k0_2() {
    }
}
