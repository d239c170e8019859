/*
 * Dialog button handler that records GDPR consent and then sends the held text, either as a reply
 * to a responded message or as a plain question. It refreshes the queue layout afterwards.
 */
package app.chat2;

import android.content.DialogInterface;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ResendMessageClickListener implements DialogInterface.OnClickListener {

    public final ChatFragment fragment;

    public final Message.RespondedMessage respondedMessage;

    public final String text;

    public ResendMessageClickListener(ChatFragment chatFragment, Message.RespondedMessage respondedMessage, String text) {
        this.fragment = chatFragment;
        this.respondedMessage = respondedMessage;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int maxAttachmentCount = ChatFragment.MAX_ATTACHMENT_COUNT;
        ChatFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        String message = this.text;
        // A null text throws NullPointerException before consent is recorded, so nothing is sent.
        Intrinsics.checkNotNullParameter(message, "$message");
        fragment.acceptGdprConsent();
        Message.RespondedMessage respondedMessage = this.respondedMessage;
        // A non-null respondedMessage makes the text an answer to it. With null, sendQuestion gets
        // null as its first argument and the text as its second.
        if (respondedMessage != null) {
            fragment.sendQuestionResponse(message, respondedMessage);
        } else {
            fragment.sendQuestion(null, message);
        }
        fragment.updateQueueLayout();
    }
}
