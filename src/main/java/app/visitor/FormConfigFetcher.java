/*
 * Fetches the visitor's form configuration over HTTP on its own thread, parses the JSON reply,
 * fills in blank message text and stores the result in static fields of k0_2 before posting to the
 * main thread's handler. run() reads visitorUid and liveSessionId to build the query, so both need
 * setting before the thread starts. Any exception, including a reply of an unexpected shape, is
 * logged and swallowed, and the connection is released in finally.
 */
package app.visitor;

import android.app.Application;

import app.api.ChatApi;
import app.chat.ChatForm;
import app.chat.ChatMessage;
import app.context.AppContextProvider;
import app.json.JsonUtil;
import app.message.MessageUtils;
import ui.ChatSessionState;

import androidx.activity.h_2;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.k0_2;
import com.zoho.livechat.android.utils.m_2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public final class FormConfigFetcher extends Thread {
    public FormListener listener;

    public String visitorUid;

    public String liveSessionId;

    @Override
    public final void run() {
        HttpURLConnection httpURLConnection = null;
        try {
            String sb2 = MessageUtils.concatBuilder(ChatApi.getBaseUrl() + "/" + LiveChatUtil.getScreenName() + "/fetchvisitorconfigurations.ls",
                    "?avuid=").append(this.visitorUid).append("&lsid=").append(this.liveSessionId).toString();
            // When no form context has started yet, the request asks the server to clear it with
            // clear_context=true.
            if (!LiveChatUtil.isFormContextStarted()) {
                sb2 = MessageUtils.concat(sb2, "&clear_context=true");
            }
            LiveChatUtil.log("Form: API url: ".concat(sb2));
            URL url = new URL(sb2);
            httpURLConnection = LiveChatUtil.getCommonHeaders((HttpURLConnection) url.openConnection());
            // Connect and read each wait at most 30000 ms, that is 30 seconds.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setInstanceFollowRedirects(true);
            int responseCode = httpURLConnection.getResponseCode();
            LiveChatUtil.log("Form: API resp code: " + responseCode);
            // Any other status code is only logged, and nothing is posted to the main thread.
            if (responseCode == 200) {
                InputStream inputStream = httpURLConnection.getInputStream();
                String response = m_2.B(inputStream);
                LiveChatUtil.log("Form: API resp: ".concat(response));
                // The reply must be a JSON array whose first element holds objString.form; any
                // other shape throws a cast or null error that the catch below logs.
                Hashtable hashtable = (Hashtable) ((ArrayList) JsonUtil.parse(response)).get(0);
                Hashtable hashtable2 = (Hashtable) ((Hashtable) hashtable.get("objString")).get("form");
                // A missing or non-empty form is parsed, and only an empty form sets k0_2.o to
                // true.
                if (hashtable2 == null || !hashtable2.isEmpty()) {
                    k0_2.o = false;
                    ChatForm chatForm = new ChatForm(hashtable2);
                    ArrayList messages = chatForm.messages;
                    Iterator it = messages.iterator();
                    while (it.hasNext()) {
                        ChatMessage chatMessage = (ChatMessage) it.next();
                        // Only messages that have meta and blank text are changed: they take the
                        // string of their resolved label resource, or an empty string when none
                        // resolves.
                        if (chatMessage.meta != null && chatMessage.text.trim().length() == 0) {
                            chatMessage.resolveLabel();
                            String label;
                            if (chatMessage.labelRes != null) {
                                Application application = MobilistenInitProvider.A;
                                label = AppContextProvider.getContext().getString(chatMessage.labelRes.intValue());
                            } else {
                                label = "";
                            }
                            chatMessage.text = label;
                        }
                    }
                    // A conversation form keeps only its last message in k0_2.n; any other type
                    // keeps the whole form in k0_2.m.
                    if (chatForm.formType.equalsIgnoreCase("conversation")) {
                        k0_2.n = (ChatMessage) messages.get(messages.size() - 1);
                    } else {
                        k0_2.m = chatForm;
                    }
                } else {
                    k0_2.o = true;
                }
                ZohoLiveChat.getApplicationManager().getClass();
                ChatSessionState.mainHandler.post(new h_2(this, 28));
            }
        } catch (Exception exception) {
            LiveChatUtil.log(exception);
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
