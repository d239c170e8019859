/*
 * Click handler for two ChatFragment controls, with the branch chosen by the which code given at
 * construction. Code 0 reopens the message input: it marks the fragment inactive, drops pending
 * ids when not connected, hides the group box, restores the title, shows and enables the footer,
 * action panel and text field, then focuses the field and raises the keyboard. Any other code, and
 * only while connected, starts a visitor chat with ids from the fragment's current chat and hides
 * the first chip row. Every read of chatViewHolder throws if that property was never set.
 */
package app.chat2;

import android.view.View;

import app.chat.widgets.ChatHeaderViews;
import registry.PendingIdRegistry;
import app.resources.StringRes;
import androidx.appcompat.app.ActionBar;
import app.visitor.VisitorChatStarter;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.LiveChatUtil;
import kotlin.jvm.internal.Intrinsics;
import livechat.form.ConnectionState;
import livechat.form.ConnectionStatus;

public final class ChatViewClickListener implements View.OnClickListener {
    /**
     * 0 selects the input-reopening path; any other value selects the start-chat path.
     */
    public final int which;
    public final ChatFragment fragment;

    public ChatViewClickListener(int i, ChatFragment chatFragment) {
        this.which = i;
        this.fragment = chatFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.which;
        ChatFragment chatFragment = this.fragment;
        switch (i) {
            case 0: {
                int clinit = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                // The flag is cleared before any view work, so it is already false even if a later
                // chatViewHolder check throws.
                chatFragment.isActive = false;
                // Pending ids are cleared whenever the state is anything other than CONNECTED;
                // while connected they are kept.
                if (ConnectionState.state != ConnectionStatus.CONNECTED) {
                    PendingIdRegistry.clear();
                }
                ChatHeaderViews chatHeaderViews = chatFragment.chatViewHolder;
                if (chatHeaderViews == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                // 8 is View.GONE. The later setVisibility(0) calls use View.VISIBLE.
                chatHeaderViews.groupBox.setVisibility(8);
                ActionBar actionBarHolder = chatFragment.actionBar;
                // The action bar may be absent, so the title is set only when one is attached. The
                // rest of the branch runs either way.
                if (actionBarHolder != null) {
                    actionBarHolder.setTitle(StringRes.livechat_messages_title);
                }
                ChatHeaderViews chatHeaderViews2 = chatFragment.chatViewHolder;
                if (chatHeaderViews2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                chatHeaderViews2.footerLeft.setVisibility(0);
                ChatHeaderViews chatHeaderViews3 = chatFragment.chatViewHolder;
                if (chatHeaderViews3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                chatHeaderViews3.actionPanel.setVisibility(0);
                ChatHeaderViews chatHeaderViews4 = chatFragment.chatViewHolder;
                if (chatHeaderViews4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                // Alpha 1.0 makes the panel fully opaque, whatever alpha it had before.
                chatHeaderViews4.actionPanel.setAlpha(1.0f);
                ChatHeaderViews chatHeaderViews5 = chatFragment.chatViewHolder;
                if (chatHeaderViews5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                chatHeaderViews5.inputField.setEnabled(true);
                ChatHeaderViews chatHeaderViews6 = chatFragment.chatViewHolder;
                if (chatHeaderViews6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                // The fragment itself is registered as the text watcher, so typing in the field
                // calls back into ChatFragment.
                chatHeaderViews6.inputField.addTextChangedListener(chatFragment);
                ChatHeaderViews chatHeaderViews7 = chatFragment.chatViewHolder;
                if (chatHeaderViews7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                int inputHint = StringRes.livechat_message_input_hint;
                chatHeaderViews7.inputField.setHint(inputHint);
                // Both button updates run only after the field has been enabled and given its
                // hint, and the send button update is passed true.
                chatFragment.updateSendButton(true);
                chatFragment.updateAttachmentButton();
                ChatHeaderViews chatHeaderViews8 = chatFragment.chatViewHolder;
                if (chatHeaderViews8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                // Focus is requested before showKeyboard so that the keyboard opens for this
                // field.
                chatHeaderViews8.inputField.requestFocus();
                ChatHeaderViews chatHeaderViews9 = chatFragment.chatViewHolder;
                if (chatHeaderViews9 != null) {
                    LiveChatUtil.showKeyboard(chatHeaderViews9.inputField);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
            }
            default: {
                int clinit = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                // When not connected this branch does nothing: no chat is started and the chip row
                // stays visible.
                if (ConnectionState.state == ConnectionStatus.CONNECTED) {
                    SalesIQChat salesIQChat = chatFragment.chat;
                    // Each id falls back to null when the fragment has no current chat, so
                    // VisitorChatStarter may receive three nulls.
                    String visitorid = salesIQChat != null ? salesIQChat.getVisitorid() : null;
                    SalesIQChat salesIQChat2 = chatFragment.chat;
                    String deptid = salesIQChat2 != null ? salesIQChat2.getDeptid() : null;
                    SalesIQChat salesIQChat3 = chatFragment.chat;
                    // A PermissionResultHandler built with code 2 and the fragment is passed as
                    // the callback, and start() is called at once.
                    new VisitorChatStarter(visitorid, deptid, salesIQChat3 != null ? salesIQChat3.getChid() : null, new PermissionResultHandler(2, chatFragment)).start();
                    ChatHeaderViews chatHeaderViews10 = chatFragment.chatViewHolder;
                    if (chatHeaderViews10 != null) {
                        // The first chip row is hidden right after start() returns, without
                        // waiting for the callback.
                        chatHeaderViews10.chipRowOne.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                        throw null;
                    }
                }
                return;
            }
        }
    }
}
