/*
 * Show listener for an input dialog. Once the dialog appears, it colours the positive button with
 * colorAccent. About 80 ms later it focuses the EditText, clicks it and opens the keyboard for it.
 * The delayed step is posted on linearLayout, so it runs on the UI thread after onShow has
 * returned.
 */
package app.chat2;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zoho.livechat.android.utils.LiveChatUtil;
import app.resources.ColorRes;
import androidx.appcompat.app.AlertDialog;
import app.view.ColorUtils;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

import kotlin.jvm.internal.Intrinsics;

public final class InputDialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final ChatFragment fragment;
    public final LinearLayout linearLayout;
    public final EditText input;

    public InputDialogShowListener(AlertDialog dialog, ChatFragment fragment, LinearLayout linearLayout, EditText input) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.linearLayout = linearLayout;
        this.input = input;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        int maxAttachmentCount = ChatFragment.MAX_ATTACHMENT_COUNT;
        // The fragment is used only for its context when the button colour is looked up.
        Fragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        View linearLayout = this.linearLayout;
        Intrinsics.checkNotNullParameter(linearLayout, "$linearLayout");
        EditText input = this.input;
        Intrinsics.checkNotNullParameter(input, "$input");
        // Tint the positive button, then focus the input shortly after the dialog appears
        this.dialog.getButton(-1).setTextColor(ColorUtils.getColor(fragment.getContext(), ColorRes.colorAccent));
        // The runnable captures input directly, so the same EditText is focused even though the
        // listener's fields are not read again.
        linearLayout.postDelayed(() -> { input.requestFocus(); input.performClick(); LiveChatUtil.showKeyboard(input); }, 80L);
    }
}
