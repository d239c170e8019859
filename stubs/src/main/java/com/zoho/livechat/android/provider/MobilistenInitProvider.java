// Stand-in for the chat SDK's start-up provider: written from its callers in the tree.
package com.zoho.livechat.android.provider;

import android.app.Application;
import app.context.AppContextProvider;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Created by Android with the app's process, before Application.onCreate; it keeps the
 * Application for the chat code, which reads it as A, application or application().
 */
public class MobilistenInitProvider extends ContentProvider {
    public static Application A;
    public static Application application;

    public static Application application() {
        return application;
    }

    @Override
    public boolean onCreate() {
        Application app = (Application) getContext().getApplicationContext();
        A = app;
        application = app;
        com.zoho.livechat.android.utils.i0_2.a = app;
        AppContextProvider.getInstance(app);
        ui.ChatSessionState.track(app);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
