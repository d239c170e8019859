// Stand-in for an R8-renamed class of the chat SDK (com.zoho.livechat.android.utils.n_2), the stored departments: written
// from its callers in the tree.
package com.zoho.livechat.android.utils;

import android.content.SharedPreferences;

import com.zoho.livechat.android.models.Department;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import app.chat.ChatForm;
import app.chat.ChatMessage;
import app.json.JsonUtil;
import app.util.ViewUtils;
import form.FormData;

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

    /** The departments that the visitor may choose, as {@link #d(boolean)}. */
    public static ArrayList<Department> getDepartments(boolean includeOffline) {
        return d(includeOffline);
    }

    /** The stored department of this id, or null when none is stored with it. */
    public static Department findDepartment(String id) {
        if (id == null) {
            return null;
        }
        for (Department department : a()) {
            if (id.equals(department.getId())) {
                return department;
            }
        }
        return null;
    }

    /**
     * The stored department of this id; a department that is not stored (or no id) is taken as unavailable, with
     * the id and no name.
     */
    public static Department getDepartment(String id) {
        Department department = findDepartment(id);
        return department != null ? department : new Department(id, null, false);
    }

    /** The department of this id, as {@link #getDepartment(String)}. */
    public static Department getDepartmentEntity(String id) {
        return getDepartment(id);
    }

    /**
     * The visitor has a single department to choose, so the form's department question can be skipped: the
     * department step of the form (a ChatForm's first message whose meta has "departments", a ChatMessage's or a
     * FormData's own) lists one department; with no department step, one stored department is available.
     */
    public static boolean hasOnlySingleDepartment(Object form) {
        Object departments = null;
        if (form instanceof ChatForm) {
            List messages = ((ChatForm) form).messages;
            if (messages != null) {
                for (Object message : messages) {
                    departments = departmentsOf(message);
                    if (departments != null) {
                        break;
                    }
                }
            }
        } else {
            departments = departmentsOf(form);
        }
        if (departments instanceof List) {
            return ((List) departments).size() == 1;
        }
        return d(false).size() == 1;
    }

    private static Object departmentsOf(Object value) {
        if (value instanceof ChatMessage) {
            value = ((ChatMessage) value).meta;
        }
        return value instanceof FormData ? ((FormData) value).departments : null;
    }
}
