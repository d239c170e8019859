/*
 * Click listener for a dialog button whose behaviour depends on the constructor used. (fragment,
 * chat) gives mode 0: it accepts GDPR consent on the fragment and then starts the proactive
 * question for chat. (chat, fragment) gives mode 1: it sets the chat's status to 7, clears its
 * question, syncs the fragment's salesIQChat to ChatDatabase and dismisses the dialog.
 */
package app.chat2;

import android.content.DialogInterface;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

import app.livechat.push.ChatDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final ChatFragment fragment;
    public final SalesIQChat chat;

    /**
     * Argument order alone selects the mode, so swapping the two arguments swaps the behaviour.
     */
    public DialogConfirmListener(ChatFragment fragment, SalesIQChat chat) {
        this.mode = 0;
        this.fragment = fragment;
        this.chat = chat;
    }

    public DialogConfirmListener(SalesIQChat salesIQChat, ChatFragment chatFragment) {
        this.mode = 1;
        this.chat = salesIQChat;
        this.fragment = chatFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SalesIQChat chat = this.chat;
        ChatFragment fragment = this.fragment;
        switch (this.mode) {
            case 0: {
                int maxAttachmentCount = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Consent is recorded before the proactive question is started.
                fragment.acceptGdprConsent();
                ChatFragment.Companion.startProactiveQuestion(chat);
                return;
            }
            default: {
                int maxAttachmentCount = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null chat skips both edits, but the sync and the dismiss still run.
                if (chat != null) {
                    chat.setStatus(7);
                }
                if (chat != null) {
                    chat.setQuestion("");
                }
                // The sync uses fragment.salesIQChat, not chat, so the two edits above reach the
                // database only when both refer to the same object.
                ChatDatabase.INSTANCE.syncConversation(fragment.salesIQChat);
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
