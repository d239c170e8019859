// Stand-in for an R8-renamed class of the chat SDK (com.zoho.livechat.android.utils.z_2): written from its callers in the tree.
package com.zoho.livechat.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import app.resources.StringRes;
import com.zoho.livechat.android.provider.MobilistenInitProvider;

/** The permissions the visitor refused for good (each stored under its own name) and the way to the app's settings. */
public final class z_2 {
    public static final SharedPreferences a =
            MobilistenInitProvider.application().getSharedPreferences("siq_permissions", Context.MODE_PRIVATE);

    private z_2() {
    }

    /** Shows the message with an OK button that opens the app's settings page, for result requestCode. */
    public static AlertDialog a(Activity activity, int requestCode, String message) {
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(StringRes.livechat_common_ok, (d, which) -> activity.startActivityForResult(settings, requestCode))
                .create();
        dialog.show();
        return dialog;
    }
}
