// Stand-in for an R8-renamed class of the chat SDK (com.zoho.livechat.android.utils.r_2): written from its callers in the tree
// (app.draft.ConversationRepository, app.visitor.VisitorTask).
package com.zoho.livechat.android.utils;

import java.util.Hashtable;

import app.api.ChatApi;
import app.json.JsonUtil;
import kotlin.jvm.functions.Function1;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches one conversation from the chat server on its own thread and hands the conversation (the
 * "data" object of the answer, as a Hashtable) to the callback. E is the conversation's id (the
 * visitor id of the chat); avuid and cvuid identify the visitor. A failed request only logs.
 */
public final class r_2 extends Thread {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final String a;
    public final String b;
    public final Function1 c;
    /** The conversation to fetch; set before start(). */
    public String E;

    public r_2(String avuid, String cvuid, Function1 callback) {
        this.a = avuid;
        this.b = cvuid;
        this.c = callback;
    }

    /** GET {service url}/visitor/v2/{screen}/conversations/{E}?avuid&cvuid */
    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        String base = ChatApi.getServiceUrl();
        String screenName = LiveChatUtil.getScreenName();
        if (base == null || screenName == null || E == null) {
            LiveChatUtil.log("Conversation " + E + " cannot be fetched: server, screen name or id missing");
            return;
        }
        try {
            HttpUrl url = HttpUrl.get(base.replaceAll("/+$", "") + "/visitor/v2/" + screenName + "/conversations/" + E);
            HttpUrl.Builder builder = url.newBuilder();
            if (a != null) builder.addQueryParameter("avuid", a);
            if (b != null) builder.addQueryParameter("cvuid", b);
            Request request = new Request.Builder().url(builder.build()).get().build();
            try (Response response = CLIENT.newCall(request).execute()) {
                String body = response.body() != null ? response.body().string() : null;
                if (!response.isSuccessful()) {
                    LiveChatUtil.log("Conversation " + E + " fetch failed: " + response.code() + " " + body);
                    return;
                }
                Object parsed = JsonUtil.parse(body);
                Object data = parsed instanceof Hashtable ? ((Hashtable<String, Object>) parsed).get("data") : null;
                if (data instanceof Hashtable && c != null) {
                    c.invoke(data);
                }
            }
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
    }
}
