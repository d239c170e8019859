// Stand-in for the chat SDK's LiveChatUtil: written from its callers in the tree.
package com.zoho.livechat.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.provider.MobilistenInitProvider;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.livechat.push.ChatDatabase;
import app.livechat.push.ConversationContract;
import app.livechat.push.PushUris;

/**
 * Static helpers of the chat code: the SDK's configuration flags and the visitor's session values
 * (kept in the "siq_session" preferences, written when the SDK's configuration and visitor data
 * arrive), reads of the conversations table, and small view and text helpers.
 */
public final class LiveChatUtil {
    private static final String TAG = "LiveChatUtil";
    private static final String TRIGGER_CHAT_ID = "trigger_temp_chid";
    private static final Pattern CARD_NUMBER = Pattern.compile("(?<!\\d)(?:\\d[ -]?){12,18}\\d(?!\\d)");
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Set through ZohoLiveChat.printDebugLogs. */
    public static volatile boolean debugLogs;
    private static String currentChatId;
    private static int currentChatPkid = -1;
    private static int activeChatPkid = -1;

    private LiveChatUtil() {
    }

    private static SharedPreferences preferences() {
        Application application = MobilistenInitProvider.application;
        return application == null ? null : application.getSharedPreferences("siq_session", Context.MODE_PRIVATE);
    }

    private static boolean flag(String key, boolean defaultValue) {
        SharedPreferences preferences = preferences();
        return preferences == null ? defaultValue : preferences.getBoolean(key, defaultValue);
    }

    private static String text(String key) {
        SharedPreferences preferences = preferences();
        return preferences == null ? null : preferences.getString(key, null);
    }

    private static void put(String key, boolean value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) preferences.edit().putBoolean(key, value).apply();
    }

    // ---- logging ----

    public static void log(String message) {
        if (debugLogs && message != null) Log.d(TAG, message);
    }

    public static void log(Throwable throwable) {
        if (debugLogs && throwable != null) Log.d(TAG, throwable.toString(), throwable);
    }

    // ---- configuration flags ----

    /** The app is enabled in the SDK's configuration; false until the configuration says so. */
    public static boolean isAppEnabled() {
        return flag("app_enabled", false);
    }

    /** The chat module is enabled for the app; false until the configuration says so. */
    public static boolean isChatEnabled() {
        return flag("chat_enabled", false);
    }

    /** The embed (the chat widget of this app key) may be used; false until the configuration says so. */
    public static boolean isEmbedAllowed() {
        return flag("embed_allowed", false);
    }

    /** This SDK version is accepted by the server; false until the configuration says so. */
    public static boolean isSupportedVersion() {
        return flag("supported_version", false);
    }

    /** Whether an operator of the app is online ("embedstatus", written by the presence request). */
    public static boolean getEmbedStatus() {
        return flag("embedstatus", false);
    }

    /** The chat is to be hidden while no operator is online: the setting and the embed offline. */
    public static boolean isHideWhenOffline() {
        return flag("hide_when_offline", false) && !getEmbedStatus();
    }

    /** A chat can be started: an operator is online, or chats are taken while all are offline. */
    public static boolean enableChatInOfflineMode() {
        return getEmbedStatus() || flag("offline_chat_enabled", false);
    }

    public static boolean isMultipleChatsDisabled() {
        return flag("multiple_chats_disabled", false);
    }

    /** With multiple chats disabled, another open chat stops a new or reopened one. */
    public static boolean checkMultipleChatRestriction() {
        return isMultipleChatsDisabled() && !getAllOpenChatIds().isEmpty();
    }

    /** An existing chat can be shown without network; a new one needs it. */
    public static boolean canAllowOpenChatActivityInOfflineState(SalesIQChat chat) {
        return chat != null;
    }

    public static void setStartChatEnabled() {
        put("start_chat", true);
    }

    public static void setStartChatDisabled() {
        put("start_chat", false);
    }

    public static boolean isConversationEnabled() {
        return flag("enableconversation", false);
    }

    public static String getConversationTitle() {
        return text("conversation_title");
    }

    public static String getCustomArticleTitle() {
        return text("article_title");
    }

    public static boolean isFormEnabled() {
        return flag("form_enabled", false);
    }

    public static boolean isArticlesEnabled() {
        return flag("articles_enabled", false);
    }

    public static boolean isFileSharingEnabled() {
        return flag("file_sharing_enabled", false);
    }

    /** File sharing is on in the configuration and the app has not hidden it (ChatFeature.fileShare). */
    public static boolean showFileShare() {
        return isFileSharingEnabled() && flag("chat_feature_fileShare", true);
    }

    public static boolean isEmailTranscriptOptionEnabled() {
        return flag("email_transcript_enabled", false);
    }

    /** The transcript option is on in the configuration and the app has not hidden it (ChatFeature.emailTranscript). */
    public static boolean showEmailTranscript() {
        return isEmailTranscriptOptionEnabled() && flag("chat_feature_emailTranscript", true);
    }

    public static boolean isVoiceMessageEnabled() {
        return flag("voice_message_enabled", false);
    }

    public static boolean isReadReceiptEnabled() {
        return flag("read_receipt_enabled", false);
    }

    public static boolean isReopenEnabled() {
        return flag("reopen_enabled", false);
    }

    public static boolean canShowFeedback() {
        return flag("feedback_enabled", false) && flag("chat_feature_feedback", true);
    }

    public static boolean canShowRating() {
        return flag("rating_enabled", false) && flag("chat_feature_rating", true);
    }

    public static boolean canShowScreenshotOption() {
        return flag("chat_feature_screenshot", true) && isFileSharingEnabled();
    }

    public static boolean canShowAdvertiseBadge() {
        return flag("advertise_badge", false);
    }

    public static boolean canShowInAppNotification() {
        return flag("in_app_notification", true);
    }

    public static boolean creditCardMaskEnabled() {
        return flag("credit_card_mask", false);
    }

    public static long getEmbedWaitingTime() {
        SharedPreferences preferences = preferences();
        return preferences == null ? 0L : preferences.getLong("embed_waiting_time", 0L);
    }

    public static int getChatConsentConfig() {
        SharedPreferences preferences = preferences();
        return preferences == null ? 0 : preferences.getInt("chat_consent_config", 0);
    }

    /** Chat consent is configured and the visitor has not given it yet ("chat_gdpr_consent"). */
    public static boolean requireChatGDPRConsent() {
        return getChatConsentConfig() != 0 && !flag("chat_gdpr_consent", false);
    }

    public static String getChatConsentPolicyUrl() {
        return text("chat_consent_policy_url");
    }

    public static String getChatConsentContent() {
        return text("chat_consent_content");
    }

    public static String getChatConsentPositiveButtonContent() {
        return text("chat_consent_positive_button");
    }

    public static String getChatConsentNegativeButttonContent() {
        return text("chat_consent_negative_button");
    }

    public static int getGoogleTranslateConsentConfig() {
        SharedPreferences preferences = preferences();
        return preferences == null ? 0 : preferences.getInt("translate_consent_config", 0);
    }

    public static String getGoogleTranslateConsentPolicyUrl() {
        return text("translate_consent_policy_url");
    }

    /** The configured text shown while a chat waits for an operator, or null when there is none. */
    public static String getWaitingMessage() {
        return text("waiting_message");
    }

    /** The configured offline text, or null when there is none. */
    public static String getOfflineMessage(Context context) {
        return text("offline_message");
    }

    /** The language set for the SDK, else the device's. */
    public static String getLanguage() {
        String language = text("language");
        return language != null ? language : Locale.getDefault().getLanguage();
    }

    // ---- form context ----

    public static boolean isFormContextStarted() {
        return flag("form_context_started", false);
    }

    public static void setFormContextStarted() {
        put("form_context_started", true);
    }

    public static void setFormContextCompleted() {
        put("form_context_started", false);
    }

    public static boolean isProActiveFormContextStarted() {
        return flag("proactive_form_context_started", false);
    }

    public static void setProActiveFormContextStarted() {
        put("proactive_form_context_started", true);
    }

    // ---- visitor and session values ----

    public static String getAnnonID() {
        return text("annonid");
    }

    public static String getAVUID() {
        return text("avuid");
    }

    public static String getCVUID() {
        return text("cvuid");
    }

    public static String getSID() {
        return text("sid");
    }

    public static String getAppID() {
        return text("app_id");
    }

    public static String getScreenName() {
        return text("screenname");
    }

    public static String getVisitorName() {
        return text("livechatname");
    }

    /** Names the SDK gives anonymous visitors: "Visitor" followed by digits. */
    public static boolean isAnnonVisitorbyName(String name) {
        return name != null && name.trim().matches("(?i)visitor\\s*\\d+");
    }

    /** Adds the app key, access key and bundle id headers of every SDK request. */
    public static HttpURLConnection getCommonHeaders(HttpURLConnection connection) {
        connection.addRequestProperty("x-appkey", text("salesiq_appkey"));
        connection.addRequestProperty("x-accesskey", text("salesiq_accesskey"));
        Application application = MobilistenInitProvider.application;
        if (application != null) connection.addRequestProperty("x-bundleid", application.getPackageName());
        return connection;
    }

    // ---- current chat ----

    public static void setCurrentChatID(String chatId) {
        currentChatId = chatId;
    }

    public static void setCurrentChatPKID(int pkid) {
        currentChatPkid = pkid;
        activeChatPkid = pkid;
    }

    public static void removeCurrentChatPKID() {
        currentChatPkid = -1;
    }

    public static void removeActiveChatPKID() {
        activeChatPkid = -1;
    }

    // ---- the conversations table ----

    private static ContentResolver resolver() {
        Application application = MobilistenInitProvider.application;
        return application == null ? null : application.getContentResolver();
    }

    private static List<SalesIQChat> queryChats(String selection, String[] args, String order) {
        List<SalesIQChat> chats = new ArrayList<>();
        ContentResolver resolver = resolver();
        if (resolver == null) return chats;
        Cursor cursor = resolver.query(ConversationContract.CONTENT_URI, null, selection, args, order);
        if (cursor == null) return chats;
        try {
            while (cursor.moveToNext()) chats.add(readChat(cursor));
        } finally {
            cursor.close();
        }
        return chats;
    }

    private static SalesIQChat readChat(Cursor cursor) {
        SalesIQChat chat = new SalesIQChat(string(cursor, "CONVID"), string(cursor, "CHATID"), string(cursor, "REFERRER"),
                number(cursor, "TIME"), (int) number(cursor, "STATUS"));
        chat.setPkid((int) number(cursor, "_id"));
        chat.setRchatid(string(cursor, "RCHATID"));
        chat.setVisitorid(string(cursor, "VISITORID"));
        chat.setVisitid(string(cursor, "VISITID"));
        chat.setDeptid(string(cursor, "DEPTID"));
        chat.setDepartmentName(string(cursor, "DEPTNAME"));
        chat.setQuestion(string(cursor, "QUESTION"));
        chat.setAttenderName(string(cursor, "ATTENDER"));
        chat.setAttenderEmail(string(cursor, "ATTENDER_EMAIL"));
        chat.setAttenderid(string(cursor, "ATTENDER_ID"));
        chat.setAttenderImgkey(string(cursor, "ATTENDER_IMGKEY"));
        chat.setBotAttender(number(cursor, "ISBOTATTENDER") != 0);
        chat.setShowQueue(number(cursor, "SHOW_QUEUE") != 0);
        chat.setQueuePosition((int) number(cursor, "QUEUEPOSITION"));
        chat.setQueueStartTime(number(cursor, "QUEUE_START_TIME"));
        chat.setQueueEndTime(number(cursor, "QUEUE_END_TIME"));
        chat.setDraft(string(cursor, "DRAFT"));
        chat.setLastmsgtime(number(cursor, "LMTIME"));
        chat.setUnreadCount((int) number(cursor, "UNREAD_COUNT"));
        chat.setWaitingTimerStartTime(number(cursor, "WAITING_TIMER_START_TIME"));
        chat.setTimerStartTime(number(cursor, "TIMER_START_TIME"));
        chat.setTimerEndTime(number(cursor, "TIMER_END_TIME"));
        String lastMessage = string(cursor, "LASTMSG");
        if (lastMessage != null) {
            try {
                chat.setLastMessage(new Gson().fromJson(lastMessage, Message.class));
            } catch (RuntimeException e) {
                log(e);
            }
        }
        return chat;
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0L : cursor.getLong(index);
    }

    /** The stored chat whose CHATID is chatId, or null. */
    public static SalesIQChat getChat(String chatId) {
        if (chatId == null) return null;
        List<SalesIQChat> chats = queryChats("CHATID=?", new String[]{chatId}, null);
        return chats.isEmpty() ? null : chats.get(0);
    }

    /** The stored chat whose CONVID (acknowledgement key) is convId, or null. */
    public static SalesIQChat getChatFromConvID(String convId) {
        if (convId == null) return null;
        List<SalesIQChat> chats = queryChats("CONVID=?", new String[]{convId}, null);
        return chats.isEmpty() ? null : chats.get(0);
    }

    /** The chat id of the stored chat of this conversation (VISITORID), or null. */
    public static String getChatidfromVisitorID(String visitorId) {
        if (visitorId == null) return null;
        List<SalesIQChat> chats = queryChats("VISITORID=?", new String[]{visitorId}, null);
        return chats.isEmpty() ? null : chats.get(0).getChid();
    }

    /** Maps a chat id or a WMS chat id (RCHATID) to the stored chat id; an unknown id is returned as it is. */
    public static String getChatid(String id) {
        if (id == null) return null;
        List<SalesIQChat> chats = queryChats("CHATID=? OR RCHATID=?", new String[]{id, id}, null);
        return chats.isEmpty() ? id : chats.get(0).getChid();
    }

    /** Ids of the connected chats (status 2), newest message first. */
    public static List<String> getConnectedChatIds() {
        List<String> ids = new ArrayList<>();
        for (SalesIQChat chat : queryChats("STATUS=?", new String[]{"2"}, "LMTIME DESC")) ids.add(chat.getChid());
        return ids;
    }

    /** Ids of the open chats (any status but the closed 3 and 4), newest message first. */
    public static List<String> getAllOpenChatIds() {
        List<String> ids = new ArrayList<>();
        for (SalesIQChat chat : queryChats("STATUS!=? AND STATUS!=?", new String[]{"3", "4"}, "LMTIME DESC")) ids.add(chat.getChid());
        return ids;
    }

    /** The open chat with the newest message, or null. */
    public static SalesIQChat getRecentChat() {
        List<SalesIQChat> chats = queryChats("STATUS!=? AND STATUS!=?", new String[]{"3", "4"}, "LMTIME DESC");
        return chats.isEmpty() ? null : chats.get(0);
    }

    /** Chats whose question, operator or department contains the query (every chat for none), newest message first. */
    public static ArrayList<SalesIQChat> getConversations(String query) {
        if (query == null || query.isEmpty()) return new ArrayList<>(queryChats(null, null, "LMTIME DESC"));
        String like = "%" + (query == null ? "" : query) + "%";
        return new ArrayList<>(queryChats("QUESTION LIKE ? OR ATTENDER LIKE ? OR DEPTNAME LIKE ?", new String[]{like, like, like}, "LMTIME DESC"));
    }

    /** Seconds left of the chat's end-chat timer (TIMER_END_TIME, in milliseconds); 0 when none. */
    public static long getremainingtime(String chatId) {
        SalesIQChat chat = getChat(chatId);
        if (chat == null || chat.getTimerEndTime() == 0L) return 0L;
        return Math.max(0L, (chat.getTimerEndTime() - System.currentTimeMillis()) / 1000L);
    }

    /** Seconds left of a wait of duration seconds started at startTime (milliseconds). */
    public static long getTimeRemaining(long startTime, int duration) {
        long elapsed = (System.currentTimeMillis() - startTime) / 1000L;
        return Math.max(0L, duration - elapsed);
    }

    public static boolean isTriggerChatAvailable() {
        return getChat(TRIGGER_CHAT_ID) != null;
    }

    /** The trigger chat is stored and still open (not in the closed statuses 3 and 4). */
    public static boolean isTriggerOpenChatAvailable() {
        SalesIQChat chat = getChat(TRIGGER_CHAT_ID);
        return chat != null && chat.getStatus() != 3 && chat.getStatus() != 4;
    }

    public static void deleteTriggerChat() {
        ChatDatabase.delete(resolver(), ConversationContract.CONTENT_URI, "CHATID=?", new String[]{TRIGGER_CHAT_ID});
    }

    public static void clearTriggerDepartments() {
        SharedPreferences preferences = preferences();
        if (preferences != null) preferences.edit().remove("trigger_departments").apply();
    }

    /** A notification for this chat and server time is already stored in the push table. */
    public static boolean isNotificationShown(String chatId, long serverTime) {
        ContentResolver resolver = resolver();
        if (resolver == null || chatId == null) return false;
        Cursor cursor = resolver.query(PushUris.CONTENT_URI, null, "CHATID=? AND TIME=?",
                new String[]{chatId, String.valueOf(serverTime)}, null);
        if (cursor == null) return false;
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /** No chat listener can be registered in this app (nothing sets one), so the event is only logged. */
    public static void triggerChatListener(String event, SalesIQChat chat) {
        log("Chat event " + event + (chat != null ? " for " + chat.getChid() : ""));
    }

    /** No SDK listener can be registered in this app (nothing sets one), so the event is only logged. */
    public static void triggerSalesIQListener(String event, Object first, Object second) {
        log("SDK event " + event);
    }

    /** No badge listener can be registered in this app (nothing sets one), so the count is only logged. */
    public static void updateBadgeListener(int count) {
        log("Unread count " + count);
    }

    /** The "powered by" badge of the chat screen opens the chat SDK's site. */
    public static void openBadge() {
        openUrl("https://chat-sdk.example/");
    }

    /** The feedback card's line for the visitor's rating (1 sad, 2 neutral, 3 happy). */
    public static String getRatingResponse(Context context, int rating) {
        return context.getString(rating == 1 ? app.resources.StringRes.livechat_feedback_rated_sad : rating == 2 ? app.resources.StringRes.livechat_feedback_rated_neutral : app.resources.StringRes.livechat_feedback_rated_happy);
    }

    /** The feedback card's line once the visitor has left feedback on the chat. */
    public static String getFeedbackResponse(SalesIQChat chat, Context context) {
        return context.getString(app.resources.StringRes.livechat_feedback_thanks);
    }

    /** The feedback card's line asking for feedback, naming the chat's attender when there is one. */
    public static String getThankingResponse(SalesIQChat chat, Context context) {
        String attender = chat == null ? null : unescapeHtml(chat.getAttenderName());
        return attender == null || attender.isEmpty() ? context.getString(app.resources.StringRes.livechat_feedback_request) : context.getString(app.resources.StringRes.livechat_feedback_request_attender, attender);
    }

    public static ExecutorService getExecutorService() {
        return EXECUTOR;
    }

    // ---- values ----

    public static String getString(Object value) {
        return value == null ? null : value.toString();
    }

    public static long getLong(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return value == null ? 0L : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static int getInteger(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Turns the HTML entities of server text back into characters. */
    public static String unescapeHtml(String text) {
        if (text == null) return null;
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&#x27;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    public static boolean hasCreditCardNumberOccurence(String text) {
        return text != null && CARD_NUMBER.matcher(text).find();
    }

    /** Masks every card-like number but its last four digits. */
    public static String getMaskedMessage(String text) {
        if (text == null) return null;
        Matcher matcher = CARD_NUMBER.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String number = matcher.group();
            int digits = number.replaceAll("\\D", "").length();
            StringBuilder masked = new StringBuilder();
            int seen = 0;
            for (char c : number.toCharArray()) {
                if (Character.isDigit(c)) {
                    masked.append(seen < digits - 4 ? 'X' : c);
                    seen++;
                } else {
                    masked.append(c);
                }
            }
            matcher.appendReplacement(result, masked.toString());
        }
        matcher.appendTail(result);
        return result.toString();
    }

    public static String getDisplayFileSize(Context context, String size) {
        return Formatter.formatShortFileSize(context, getLong(size));
    }

    public static String getDateDiff(Context context, long time) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    // ---- views ----

    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        if (view == null) return;
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static Drawable changeDrawableColor(Context context, int drawableRes, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) return null;
        drawable = drawable.mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        return drawable;
    }

    public static void applySelectableItemBackground(View view) {
        TypedArray attributes = view.getContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        view.setBackground(attributes.getDrawable(0));
        attributes.recycle();
    }

    public static boolean isActivityLive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void copyText(String text) {
        Application application = MobilistenInitProvider.application;
        if (application == null || text == null) return;
        ClipboardManager clipboard = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
    }

    public static void openUrl(String url) {
        Application application = MobilistenInitProvider.application;
        if (application == null || url == null) return;
        handleUri(application, url);
    }

    public static void handleUri(Context context, String url) {
        if (context == null || url == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            log(e);
        }
    }

    // ---- socket payloads (lead) ----

    /** Senders whose id starts with "bot_" are the chat server's bots; operators and the visitor have other ids. */
    public static boolean isBotSender(String sender) {
        return sender != null && sender.startsWith("bot_");
    }

    /** Reads the app's chat form configuration from the server (app.visitor.FormConfigFetcher); [listener] is told once it is stored. */
    public static void syncFormConfiguration(app.visitor.FormListener listener) {
        app.visitor.FormConfigFetcher fetcher = new app.visitor.FormConfigFetcher();
        fetcher.listener = listener;
        fetcher.visitorUid = getAVUID();
        fetcher.liveSessionId = getSID();
        fetcher.start();
    }

    /** The bot's hand-off chip: the visitor's choice (the hand-off's text) goes to the shown chat as its form answer. */
    public static void initSkip(String text, String acknowledgement, boolean retry) {
        new livechat.form.FormMessageSender(getChat(app.util.ViewUtils.currentChatId), getAVUID(), text, "").start();
    }

    /** A dialog's close tap (app.chatui2.DispatchingClickListener's last mode): the field's keyboard and the dialog close. */
    public static void d(android.widget.EditText editText, android.app.Dialog dialog, View view) {
        hideKeyboard(editText);
        if (dialog != null) dialog.dismiss();
    }

    /** The chat's rating sheet (FeedbackView), opened from the feedback card; see below. */
    public static void showFeedbackDialog(Context context, SalesIQChat chat) {
        showFeedbackDialog(context, chat, -1);
    }

    /**
     * The chat's rating sheet: three stars (shown when rating is on), a comment (when feedback is on) and submit, which
     * app.ui.DispatchingClickListener 11 sends. A [rating] of 1-3 is the one the visitor already gave; -1 none.
     */
    public static void showFeedbackDialog(Context context, SalesIQChat chat, int rating) {
        if (context == null || chat == null) return;
        View root = android.view.LayoutInflater.from(context).inflate(app.resources.LayoutIds.siq_bottomsheet_feedback, null);
        app.chat.widgets.FeedbackView feedback = new app.chat.widgets.FeedbackView();
        feedback.container = root.findViewById(app.resources.ViewIds.siq_feedback_container);
        feedback.star1 = root.findViewById(app.resources.ViewIds.siq_feedback_star1);
        feedback.star2 = root.findViewById(app.resources.ViewIds.siq_feedback_star2);
        feedback.star3 = root.findViewById(app.resources.ViewIds.siq_feedback_star3);
        feedback.label1 = root.findViewById(app.resources.ViewIds.siq_feedback_label1);
        feedback.label2 = root.findViewById(app.resources.ViewIds.siq_feedback_label2);
        feedback.label3 = root.findViewById(app.resources.ViewIds.siq_feedback_label3);
        feedback.commentInput = root.findViewById(app.resources.ViewIds.siq_feedback_comment);
        feedback.submitView = root.findViewById(app.resources.ViewIds.siq_feedback_submit);
        feedback.chat = chat;
        feedback.mode = rating;
        feedback.state = Math.max(rating, 0);
        feedback.dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context);
        feedback.dialog.setContentView(root);
        android.widget.ImageView[] stars = {feedback.star1, feedback.star2, feedback.star3};
        for (int i = 0; i < 3; i++) {
            int starRating = i + 1;
            stars[i].setOnClickListener(v -> { feedback.setRating(starRating); feedback.updateSubmitButton(); });
        }
        if (!canShowRating()) {
            ((View) feedback.star1.getParent().getParent()).setVisibility(View.GONE);
            ((View) feedback.label1.getParent()).setVisibility(View.GONE);
        }
        feedback.commentInput.setVisibility(canShowFeedback() ? View.VISIBLE : View.GONE);
        feedback.commentInput.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(android.text.Editable s) { feedback.updateSubmitButton(); }
        });
        if (rating > 0) feedback.setRating(rating);
        feedback.updateSubmitButton();
        feedback.dialog.show();
    }
}
