/*
 * Handles a dialog button press for ChatFragment: it records GDPR consent, then sends the stored
 * question text through sendQuestion with a null first argument.
 */
package app.chat2;

import android.content.DialogInterface;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.LiveChatUtil;
import kotlin.jvm.internal.Intrinsics;

public final class FormDialogClickListener implements DialogInterface.OnClickListener {
    public final ChatFragment fragment;
    public final boolean skipForm;
    public final String text;

    public FormDialogClickListener(ChatFragment chatFragment, boolean skipForm, String str) {
        this.fragment = chatFragment;
        this.skipForm = skipForm;
        this.text = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int clinit = ChatFragment.MAX_ATTACHMENT_COUNT;
        ChatFragment chatFragment = this.fragment;
        Intrinsics.checkNotNullParameter(chatFragment, "this$0");
        // Consent is recorded first, so sendQuestion runs only after acceptGdprConsent has
        // returned.
        chatFragment.acceptGdprConsent();
        boolean isFormEnabled = LiveChatUtil.isFormEnabled();
        String str = this.text;
        if (!isFormEnabled || this.skipForm) {
            chatFragment.sendQuestion(null, str);
        } else {
            chatFragment.sendQuestion(null, str);
        }
    }
}
