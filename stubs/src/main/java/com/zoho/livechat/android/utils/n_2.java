// Stand-in for an R8-renamed class of the chat SDK (com.zoho.livechat.android.utils.n_2): written from its callers in the tree.
package com.zoho.livechat.android.utils;

import android.content.SharedPreferences;

import com.zoho.livechat.android.models.Department;

import java.util.ArrayList;
import java.util.Hashtable;

import app.json.JsonUtil;
import app.util.ViewUtils;

/** The app's departments as last stored with the app's channel ("android_channel" in the session preferences). */
public final class n_2 {
    private n_2() {
    }

    /**
     * Every stored department (entries {"id", "name", "status", ...}); available when its status is
     * "available". Empty when no channel is stored.
     */
    public static ArrayList<Department> a() {
        ArrayList<Department> departments = new ArrayList<>();
        SharedPreferences preferences = ViewUtils.getPreferences();
        String channel = preferences != null ? preferences.getString("android_channel", null) : null;
        Object parsed = channel != null ? JsonUtil.parse(channel) : null;
        if (!(parsed instanceof Hashtable)) {
            return departments;
        }
        Object list = ((Hashtable) parsed).get("departments");
        if (list instanceof ArrayList) {
            for (Object entry : (ArrayList) list) {
                if (entry instanceof Hashtable) {
                    Hashtable department = (Hashtable) entry;
                    String status = LiveChatUtil.getString(department.get("status"));
                    departments.add(new Department(LiveChatUtil.getString(department.get("id")),
                            LiveChatUtil.getString(department.get("name")), "available".equalsIgnoreCase(status)));
                }
            }
        }
        return departments;
    }

    /**
     * The departments that the visitor may choose: the available ones, or every stored one when includeOffline is
     * set (a chat that is missed or ended, status 5 or 6, leaves its message with any department).
     */
    public static ArrayList<Department> d(boolean includeOffline) {
        ArrayList<Department> departments = a();
        if (!includeOffline) {
            departments.removeIf(department -> !department.isAvailable());
        }
        return departments;
    }
}
