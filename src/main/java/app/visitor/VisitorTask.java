/*
 * Runs one call to the live-chat visitor service on its own thread, with the call picked by which
 * constructor built it. A missed-chat call marks a conversation as missed and refreshes the stored
 * chat. A badge-reset call clears push records after a successful POST. A presence call merges
 * department status into cached channel settings and may notify a DepartmentListener. The mode,
 * payload and trigger fields set by the constructor decide the branch of run, and results go out
 * through the chat database, shared preferences, local "receivelivechat" broadcasts and the
 * listener.
 */
package app.visitor;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.chat.widgets.TimerRegistry;
import app.context.AppContextProvider;
import app.json.JsonUtil;
import app.api.ChatApi;
import app.livechat.api.ChatErrorCode;
import repository.ArticleRepositoryKt;
import registry.PendingIdRegistry;
import app.util.ViewUtils;
import app.livechat.push.ChatDatabase;
import app.livechat.push.PushUris;
import app.livechat.ui.ApplicationManager;

import com.bumptech.glide.manager.u_2;
import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.listeners.DepartmentListener;
import com.zoho.livechat.android.models.Department;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.m_2;
import com.zoho.livechat.android.utils.n_2;
import com.zoho.livechat.android.utils.r_2;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public final class VisitorTask extends Thread {

    /**
     * Holds the visitor conversation id in missed mode, the groupid form value in reset mode, and
     * the path segment after "apps" in the presence URL.
     */
    public final String conversationId;
    /**
     * Fixed by the constructor and read only by the switch in run.
     */
    public final int mode;
    /**
     * Its meaning depends on mode: the timeuuid string (or null) in reset mode, the
     * DepartmentListener (or null) in presence mode, and in missed mode it is overwritten with the
     * response or error body text that is logged.
     */
    public Object payload;
    /**
     * Its meaning depends on mode: in missed mode it requires a live waiting timer and adds the
     * trigger header; in reset mode it becomes the isread value; in presence mode it decides
     * whether the operator-status notifier is posted.
     */
    public boolean trigger;


    /**
     * Presence lookup with no listener; trigger stays true, so a successful response also posts
     * the operator-status notifier.
     */
    public VisitorTask(String conversationId) {
        this.mode = VisitorTask.MODE_DEPARTMENT_API_EXTENSION;
        this.payload = null;
        this.trigger = true;
        this.conversationId = conversationId;
    }


    /**
     * Badge reset; a null timeuuid is allowed and changes which push rows are deleted after
     * success.
     */
    public VisitorTask(String conversationId, String timeuuid, boolean isRead) {
        this.mode = VisitorTask.MODE_RESET_COUNT;
        this.payload = null;
        this.trigger = true;
        this.conversationId = conversationId;
        this.payload = timeuuid;
        this.trigger = isRead;
    }

    /**
     * Presence lookup whose callback gets the department list after both a 200 and a non-200
     * reply, but not when an exception is thrown first.
     */
    public VisitorTask(String dtId, DepartmentListener callback) {
        this.mode = VisitorTask.MODE_DEPARTMENT_API_EXTENSION;
        this.payload = null;
        this.trigger = true;
        this.conversationId = dtId;
        this.payload = callback;
    }

    /**
     * Missed-chat mode; the empty payload is replaced by the server reply before it is logged.
     */
    public VisitorTask(String conversationId, boolean trigger) {
        this.mode = VisitorTask.MODE_MISSED;
        this.payload = "";
        this.conversationId = conversationId;
        this.trigger = trigger;
    }

    /**
     * The switch in run matches the first two values and sends every other value, including
     * MODE_DEPARTMENT_API_EXTENSION, to the presence branch.
     */
    public static final int MODE_MISSED = 0;
    private static final int MODE_RESET_COUNT = 1;
    private static final int MODE_DEPARTMENT_API_EXTENSION = 2;

    /**
     * Builds a form body by URL-encoding each key and value as UTF-8 and joining the pairs with
     * "&". For example, {"os":"2","isread":"true"} gives "os=2&isread=true", in HashMap iteration
     * order. A null key or value makes URLEncoder throw NullPointerException.
     */
    public static String encodeParams(HashMap params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        // The raw map is read as String entries, so any non-String key or value throws
        // ClassCastException here.
        for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) params.entrySet())) {
            // The flag puts "&" only between pairs, with none before the first pair, and an empty
            // map yields "".
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return result.toString();
    }

    @Override
    public final void run() {
        // Declared before the switch so each finally block can disconnect whatever connection its
        // branch opened.
        HttpURLConnection urlCon = null;

        switch (this.mode) {
            case VisitorTask.MODE_MISSED:
                try {
                    final String triggerPath = "waiting_timer";

                    // The chat id derived from the visitor id is the key used in the shared timer
                    // registry.
                    String chatId = LiveChatUtil.getChatidfromVisitorID(conversationId);
                    // With trigger set, the request goes ahead only while a waiting timer is still
                    // registered, and removing it makes a second task for the same chat return
                    // early. That early return still runs finally, with urlCon still null.
                    if (this.trigger) {
                        if (!(TimerRegistry.activeTimers.contains(chatId))) {
                            return;
                        }

                        TimerRegistry.activeTimers.remove(chatId);
                    }

                    // A null conversation id skips the request, after any timer entry has already
                    // been removed.
                    if (conversationId != null) {
                        String requrl = ChatApi.getBaseUrl() + String.format("/visitor/v2/%1$s/conversations/%2$s/missed", LiveChatUtil.getScreenName(), conversationId);
                        LiveChatUtil.log("Visitor Missed | url: " + requrl);
                        URL url = new URL(requrl);
                        urlCon = LiveChatUtil.getCommonHeaders((HttpURLConnection) url.openConnection());
                        if (trigger) {
                            // The trigger header is sent only for timer-driven calls, so a call
                            // built with trigger false posts without it.
                            urlCon.setRequestProperty("X-Operation-Trigger", triggerPath);
                        }
                        urlCon.setRequestMethod("POST");

                        // getResponseCode sends the POST, and only a 200 reply is read as success.
                        if (urlCon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            // The body text is kept in payload so the shared log line below prints
                            // it.
                            payload = m_2.B(urlCon.getInputStream());
                            Hashtable<String, Object> table = (Hashtable<String, Object>) JsonUtil.parse((String) payload);
                            if (table != null && table.containsKey("data")) {

                                Hashtable<String, Object> data = (Hashtable<String, Object>) table.get("data");
                                if (data != null) {
                                    // This local shadows the field, so the chat lookup and the
                                    // broadcast below use the server's chat_id rather than the
                                    // visitor id passed in.
                                    String conversationId = LiveChatUtil.getString(data.get("chat_id"));
                                    long missedTime = LiveChatUtil.getLong(data.get("missed_time"));
                                    SalesIQChat chat = LiveChatUtil.getChat(conversationId);
                                    // The stored chat is updated only if it exists locally, but
                                    // the refresh broadcast is sent either way.
                                    if (chat != null) {
                                        chat.setStatus(3);
                                        chat.setLastmsgtime(missedTime);
                                        ChatDatabase.INSTANCE.syncConversation(chat);
                                    }

                                    Intent refreshIntent = new Intent("receivelivechat");
                                    refreshIntent.putExtra("message", "refreshchat");
                                    refreshIntent.putExtra("chid", conversationId);
                                    LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(refreshIntent);
                                }
                            }

                        } else {
                            // On a non-200 reply the error body is parsed for a service error
                            // code, and any code other than the two below is only logged.
                            payload = m_2.B(urlCon.getErrorStream());
                            r_2 statusUpdater;
                            int errorCode = ArticleRepositoryKt.parseErrorCode((String) payload);
                            // Both recognised codes start an r_2 worker for this conversation id,
                            // and the "already missed" case first sets the local chat status
                            // itself.
                            if (errorCode == ChatErrorCode.CONNECT_CHAT_CANNOT_BE_MISSED.code) {
                                statusUpdater = new r_2(LiveChatUtil.getAVUID(), LiveChatUtil.getCVUID(), app.draft.RepositoryLambdas.CHAT_STATUS_CALLBACK);
                                statusUpdater.E = conversationId;
                                statusUpdater.start();
                            } else if (errorCode == ChatErrorCode.SPECIFIED_CONVERSATION_IS_ALREADY_MARKED_AS_MISSED.code) {
                                // Unlike the success path, this lookup uses the chat id derived
                                // from the field value.
                                SalesIQChat chat = LiveChatUtil.getChat(LiveChatUtil.getChatidfromVisitorID(conversationId));
                                if (chat != null) {
                                    chat.setStatus(3);
                                    ChatDatabase.INSTANCE.syncConversation(chat);
                                }
                                statusUpdater = new r_2(LiveChatUtil.getAVUID(), LiveChatUtil.getCVUID(), app.draft.RepositoryLambdas.CHAT_STATUS_CALLBACK);
                                statusUpdater.E = conversationId;
                                statusUpdater.start();
                            }
                        }
                        LiveChatUtil.log("MISSED | response:" + payload);
                    }
                } catch (Exception e) {
                    // Malformed URLs, I/O errors and failed casts while parsing the reply all end
                    // here and are only logged.
                    LiveChatUtil.log(e);
                } finally {
                    if (urlCon != null) {
                        urlCon.disconnect();
                    }
                }
                break;

            case VisitorTask.MODE_RESET_COUNT:
                try {
                    SharedPreferences preferences = ViewUtils.getPreferences();
                    // The badge reset uses a separate endpoint with its own headers, not the
                    // common headers of the other two branches.
                    String requrl = ChatApi.getBaseUrl() + "/" + LiveChatUtil.getScreenName() + "/resetbadgecount.sdk";
                    URL url = new URL(requrl);
                    // The cast needs an https base URL; any other connection type throws
                    // ClassCastException into the empty catch below.
                    urlCon = (HttpsURLConnection) url.openConnection();
                    urlCon.setReadTimeout(15000);
                    urlCon.setConnectTimeout(15000);
                    urlCon.setRequestMethod("POST");
                    urlCon.setDoInput(true);
                    urlCon.setDoOutput(true);
                    // These keys come from preferences and may be null if they were never stored.
                    String appkey = preferences.getString("salesiq_appkey", null);
                    String accesskey = preferences.getString("salesiq_accesskey", null);
                    urlCon.addRequestProperty("x-appkey", appkey);
                    urlCon.addRequestProperty("x-accesskey", accesskey);
                    urlCon.addRequestProperty("x-bundleid", AppContextProvider.getContext().getPackageName());

                    HashMap<String, String> params = new HashMap<>();
                    String _zldp = preferences.getString("zldp", null);
                    params.put("_zldp", _zldp);
                    params.put("os", "2");
                    params.put("groupid", this.conversationId);
                    String wmsid = preferences.getString("annonid", null);
                    params.put("wmsid", wmsid);
                    // The boolean travels as the text "true" or "false".
                    String muserReadt = trigger ? "true" : "false";
                    params.put("isread", muserReadt);
                    // The timeuuid form field is sent only when a timeuuid was given.
                    if (payload != null) {
                        params.put("timeuuid", (String) payload);
                    }

                    urlCon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // The encoded string serves only to compute Content-Length, while the body
                    // itself is written by m_2.E from the same params map. Because encodeParams
                    // runs first, a null value fails before anything is written.
                    String query = encodeParams(params);
                    urlCon.setRequestProperty("Content-Length", Integer.toString(query.getBytes().length));
                    m_2.E(urlCon.getOutputStream(), params);
                    // Only a 200 reply clears local push rows, by TIMEUID when a timeuuid was sent
                    // or by the fixed TYPE value otherwise.
                    if (urlCon.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                        if (payload != null) {
                            ChatDatabase.INSTANCE.delete(AppContextProvider.getContext().getContentResolver(), PushUris.CONTENT_URI,
                                    "TIMEUID=?", new String[]{(String) payload});
                        } else {
                            ChatDatabase.INSTANCE.delete(AppContextProvider.getContext().getContentResolver(), PushUris.CONTENT_URI,
                                    "TYPE=?", new String[]{"1477"});
                        }
                    }


                } catch (Exception e) {
                    // failures of the badge reset are ignored
                } finally {
                    if (urlCon != null) {
                        urlCon.disconnect();
                    }
                }
                break;

            default:
                try {
                    // Becomes true when any department in the reply has status "available",
                    // ignoring case, and is saved as embedstatus.
                    boolean atLeastOneAvailable = false;
                    String requrl = ChatApi.getBaseUrl() + String.format("/visitor/v2/%1$s/apps/%2$s/presence", LiveChatUtil.getScreenName(), conversationId);
                    URL url = new URL(requrl);
                    urlCon = LiveChatUtil.getCommonHeaders((HttpURLConnection) url.openConnection());
                    urlCon.setConnectTimeout(30000);
                    urlCon.setReadTimeout(30000);
                    urlCon.setInstanceFollowRedirects(true);
                    urlCon.setRequestMethod("GET");

                    if (urlCon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // Starts as an empty table and list, so with no preferences or no cached
                        // channel the merge finds nothing and the saved channel holds an empty
                        // department list.
                        Hashtable<String, Object> channeldata = new Hashtable<String, Object>();
                        SharedPreferences prefs = ViewUtils.getPreferences();
                        String channel;
                        ArrayList<Hashtable<String, Object>> currentDepartments = new ArrayList<Hashtable<String, Object>>();
                        if (prefs != null) {
                            channel = prefs.getString("android_channel", null);
                            if (channel != null) {
                                channeldata = (Hashtable<String, Object>) JsonUtil.parse(channel);
                                if (channeldata != null) {
                                    currentDepartments = (ArrayList<Hashtable<String, Object>>) channeldata.get("departments");
                                }
                            }
                        }

                        String response = m_2.B(urlCon.getInputStream());
                        Hashtable<String, Object> table = (Hashtable<String, Object>) JsonUtil.parse(response);
                        if (table != null && table.containsKey("data")) {
                            Hashtable<String, Object> data = (Hashtable<String, Object>) table.get("data");
                            // Only departments already cached locally are updated, and ones that
                            // appear only in the reply are not added.
                            if (data.containsKey("departments")) {
                                ArrayList<Hashtable<String, Object>> departments = (ArrayList<Hashtable<String, Object>>) data.get("departments");
                                if (departments != null) {
                                    for (int i = 0; i < departments.size(); i++) {
                                        Hashtable<String, Object> dep = departments.get(i);

                                        int current_queue_size = LiveChatUtil.getInteger(dep.get("current_queue_size"));
                                        int queue_size = LiveChatUtil.getInteger(dep.get("queue_size"));

                                        // A department without a status is skipped completely: it
                                        // is neither counted as available nor merged, even though
                                        // its queue sizes were already read.
                                        if (dep.containsKey("status")) {
                                            String status = LiveChatUtil.getString(dep.get("status"));
                                            if (status.equalsIgnoreCase("available")) {
                                                atLeastOneAvailable = true;
                                            }
                                            String dept = LiveChatUtil.getString(dep.get("id"));
                                            // Matches ids ignoring case and updates only the first
                                            // cached entry that matches.
                                            for (int j = 0; j < currentDepartments.size(); j++) {
                                                Hashtable<String, Object> currentdep = currentDepartments.get(j);
                                                String departmentId = LiveChatUtil.getString(currentdep.get("id"));
                                                if (dept.equalsIgnoreCase(departmentId)) {
                                                    currentdep.put("status", status);
                                                    currentdep.put("current_queue_size", current_queue_size);
                                                    currentdep.put("queue_size", queue_size);
                                                    // The entry was already changed in place, so this
                                                    // set stores the same object again.
                                                    currentDepartments.set(j, currentdep);
                                                    break;
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }

                        channeldata.put("departments", currentDepartments);
                        if (prefs != null) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("embedstatus", atLeastOneAvailable);
                            editor.putString("android_channel", JsonUtil.toJson(channeldata));
                            // commit writes the merged channel and embedstatus synchronously,
                            // before the listener call and broadcasts below.
                            editor.commit();
                        }
                        // The listener gets its list from n_2.a() rather than the merged cache,
                        // after DEPARTMENT_API_TIME is stamped with server time, and onSuccess
                        // runs on this worker thread.
                        if (payload != null) {
                            ArrayList<u_2> mDepartments = new ArrayList<>();
                            ArrayList<Department> departments = n_2.a();
                            if (departments.size() > 0) {
                                for (int i = 0; i < departments.size(); i++) {
                                    Department department = departments.get(i);
                                    mDepartments.add(new u_2(department.getId(), department.getName(), department.isAvailable()));
                                }
                            }

                            if (prefs != null) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putLong("DEPARTMENT_API_TIME", PendingIdRegistry.getServerTime());
                                editor.apply();
                            }

                            ((DepartmentListener) payload).onSuccess(mDepartments);
                        }

                        // Every successful presence reply broadcasts "appstatus", whether or not a
                        // listener or trigger is set.
                        Intent appintent = new Intent("receivelivechat");
                        appintent.putExtra("message", "appstatus");
                        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(appintent);

                        try {
                            // The notifier is posted to the application handler with the
                            // availability result, and its own catch logs a failure here
                            // separately.
                            if (this.trigger) {
                                ZohoLiveChat.getApplicationManager();
                                ApplicationManager.handler.post(new OperatorStatusNotifier(atLeastOneAvailable));
                            }
                        } catch (Exception e) {
                            LiveChatUtil.log(e);
                        }

                    } else {
                        // On a non-200 reply the cached channel, embedstatus and broadcasts are
                        // left unchanged, but a listener still gets the department list and the
                        // time stamp is still updated.
                        if (payload != null) {
                            ArrayList<u_2> mDepartments = new ArrayList<>();
                            ArrayList<Department> departments = n_2.a();
                            if (departments.size() > 0) {
                                for (int i = 0; i < departments.size(); i++) {
                                    Department department = departments.get(i);
                                    mDepartments.add(new u_2(department.getId(), department.getName(), department.isAvailable()));
                                }
                            }

                            SharedPreferences prefs = ViewUtils.getPreferences();
                            if (prefs != null) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putLong("DEPARTMENT_API_TIME", PendingIdRegistry.getServerTime());
                                editor.apply();
                            }

                            ((DepartmentListener) payload).onSuccess(mDepartments);
                        }
                    }
                } catch (Exception e) {
                    // An exception before the listener call means the listener is never called.
                    LiveChatUtil.log(e);
                } finally {
                    if (urlCon != null) {
                        urlCon.disconnect();
                    }
                }
                break;
        }
    }
}
