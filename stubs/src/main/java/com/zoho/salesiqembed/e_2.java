// Stand-in for an R8-renamed class of the chat SDK (com.zoho.salesiqembed.e_2): written from its callers in the tree.
package com.zoho.salesiqembed;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.JsonObject;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import com.zoho.livechat.android.modules.knowledgebase.ui.listeners.OpenResourceListener;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;

import common.KnowledgeBaseRepositoryProviderKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import ui.ChatSessionState;

/** Device details for a new conversation, the visitor's name and e-mail, and opening an article. */
public final class e_2 {
    private e_2() {
    }

    private static SharedPreferences preferences() {
        Application application = MobilistenInitProvider.application;
        return application == null ? null : application.getSharedPreferences("siq_session", Context.MODE_PRIVATE);
    }

    /** The device and app details sent when a conversation starts, as JSON text. */
    public static String a(Application application) {
        JsonObject info = new JsonObject();
        info.addProperty("os", "Android");
        info.addProperty("os_version", Build.VERSION.RELEASE);
        info.addProperty("manufacturer", Build.MANUFACTURER);
        info.addProperty("model", Build.MODEL);
        if (application != null) {
            info.addProperty("app_id", application.getPackageName());
            try {
                PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                info.addProperty("app_version", packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return info.toString();
    }

    /**
     * Opens the knowledge-base article with this id in the SDK's article screen (ArticlesActivity), once it is read
     * from the chat server into the articles table (on a background thread). Fails through the listener, on the main
     * thread, when articles are off for the app, the server does not give the article, or the screen is not in it.
     */
    public static void b(String articleId, OpenResourceListener listener) {
        Application application = MobilistenInitProvider.application;
        if (application == null || !LiveChatUtil.isArticlesEnabled()) {
            if (listener != null) listener.onFailure(-1, "Articles are not enabled");
            return;
        }
        new Thread(() -> {
            SalesIQResult<?> result;
            try {
                result = (SalesIQResult<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (Function2<CoroutineScope, Continuation<Object>, Object>) (scope, continuation) -> KnowledgeBaseRepositoryProviderKt
                                .getKnowledgeBaseRepository(application).fetchArticle(articleId, null, (Continuation) continuation));
            } catch (InterruptedException e) {
                return;
            }
            ChatSessionState.mainHandler.post(() -> {
                SalesIQResult.Error error = result.getError();
                if (error == null) open(application, articleId, listener);
                else if (listener != null) listener.onFailure(error.getCode() == null ? -1 : error.getCode(), error.getMessage());
            });
        }, "siq-article").start();
    }

    private static void open(Application application, String articleId, OpenResourceListener listener) {
        Intent intent = new Intent();
        intent.setClassName(application, "com.zoho.livechat.android.ui.activities.ArticlesActivity");
        intent.putExtra("article_id", articleId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            application.startActivity(intent);
            if (listener != null) listener.onSuccess();
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onFailure(-1, "The article screen is not available");
        }
    }

    /** Sets the visitor's e-mail ("livechatemail"). */
    public static void c(String email) {
        SharedPreferences preferences = preferences();
        if (preferences != null) preferences.edit().putString("livechatemail", email).apply();
    }

    /** Sets the visitor's name ("livechatname"). */
    public static void d(String name) {
        SharedPreferences preferences = preferences();
        if (preferences != null) preferences.edit().putString("livechatname", name).apply();
    }
}
