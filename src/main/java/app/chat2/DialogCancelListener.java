/*
 * Cancel listener that, when a dialog is cancelled, puts the stored message text back into the
 * fragment's chat input field. mode selects one of three branches, and all of them do the same
 * work: fetch chatViewHolder, take its inputField and pass it with message to setInputText. Only
 * mode 0 rejects a null message before that call.
 */
package app.chat2;

import android.content.DialogInterface;
import android.widget.EditText;

import app.chat.widgets.ChatHeaderViews;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Any int is accepted; 0 and 1 have their own cases and every other value falls to default,
     * which acts the same.
     */
    public final int mode;
    public final ChatFragment fragment;
    public final String message;

    public DialogCancelListener(int i, ChatFragment chatFragment, String str) {
        this.mode = i;
        this.fragment = chatFragment;
        this.message = str;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        String message = this.message;
        ChatFragment fragment = this.fragment;
        switch (this.mode) {
            case 0: {
                int maxAttachmentCount = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only this branch checks message for null; mode 1 and default pass it to
                // setInputText unchecked.
                Intrinsics.checkNotNullParameter(message, "$message");
                ChatHeaderViews chatViewHolder = fragment.chatViewHolder;
                // A null holder throws UninitializedPropertyAccessException instead of skipping,
                // so cancelling before chatViewHolder is assigned crashes.
                if (chatViewHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                EditText msgEditText = chatViewHolder.inputField;
                Intrinsics.checkNotNullExpressionValue(msgEditText, "chatViewHolder.msgEditText");
                // For a stored message of hello, the input field is given hello again through the
                // fragment's own setter.
                fragment.setInputText(msgEditText, message);
                return;
            }
            case 1: {
                int maxAttachmentCount = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ChatHeaderViews chatViewHolder = fragment.chatViewHolder;
                if (chatViewHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                EditText msgEditText = chatViewHolder.inputField;
                Intrinsics.checkNotNullExpressionValue(msgEditText, "chatViewHolder.msgEditText");
                fragment.setInputText(msgEditText, message);
                return;
            }
            default: {
                int maxAttachmentCount = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ChatHeaderViews chatViewHolder = fragment.chatViewHolder;
                if (chatViewHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                EditText msgEditText = chatViewHolder.inputField;
                Intrinsics.checkNotNullExpressionValue(msgEditText, "chatViewHolder.msgEditText");
                fragment.setInputText(msgEditText, message);
                return;
            }
        }
    }
}
