/*
 * Handles a tap on a skip control in a chat card. Type 0 runs a guarded form skip: it clears the
 * composer, stamps the chat time, adds a "-" message locally and sends it through a
 * FormMessageSender with skip parameters. Any other type hands a "-" message of type Skip to the
 * fragment. Both paths require the holder's action handler to be a ChatFragment.
 */
package app.chat.cards;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.resources.StringRes;
import registry.PendingIdRegistry;
import app.util.ViewUtils;
import app.messages.MessageStatus;
import app.model.MessageType;
import app.livechat.push.ChatDatabase;
import chat.callbacks.ChatActionHandler;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.Hashtable;

import livechat.form.FormMessageSender;

public final class SkipClickListener implements View.OnClickListener {
    // 0 skips through the form sender, any other value sends a skip message
    public final int actionType;
    public final BaseChatViewHolder holder;

    public SkipClickListener(BaseChatViewHolder holder, int actionType) {
        this.actionType = actionType;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionType) {
            case 0:
                // skipAvailable blocks repeat taps: it is cleared before the network check and
                // restored only when there is no connection, so after a send attempt the skip
                // stays disabled.
                if (holder.skipAvailable) {
                    ChatActionHandler handler = holder.actionHandler;
                    if (handler != null) {
                        holder.skipAvailable = false;
                        // Assumes the handler is a ChatFragment; any other implementation throws
                        // ClassCastException here.
                        ChatFragment fragment = (ChatFragment) handler;
                        if (ViewUtils.isNetworkAvailable()) {
                            EditText inputField = fragment.chatViewHolder.inputField;
                            if (inputField != null) {
                                LiveChatUtil.hideKeyboard(inputField);
                            }
                            SalesIQChat chat = fragment.chat;
                            if (chat != null) {
                                chat.setDraft("");
                            }

                            chat = fragment.chat;
                            if (chat != null) {
                                // The chat's last message time is moved to the current server time
                                // and the conversation is saved before the new message is created.
                                Number serverTime = PendingIdRegistry.getServerTime();
                                chat.setLastmsgtime(serverTime.longValue());
                            }

                            ChatDatabase.INSTANCE.syncConversation(fragment.chat);
                            fragment.chatViewHolder.inputField.setText("");
                            // The message time is one more than the server time read here, so it
                            // is greater than the last message time just stored.
                            Message message = ChatFragment.createMessage$default(fragment, fragment.chat, "-", PendingIdRegistry.getServerTime() + 1L, null, MessageStatus.Sent, 8);
                            // If no message was created, nothing is added or sent, and
                            // skipAvailable stays false.
                            if (message != null) {
                                ChatViewModel.addMessage(fragment.getChatViewModel(), message);
                                FormMessageSender sender = new FormMessageSender(fragment.chat, LiveChatUtil.getAVUID(), "-", message.getId());
                                // The sender carries type "skip" and value "-" as extra parameters
                                // and reports back to the fragment as its callback.
                                Hashtable params = new Hashtable();
                                params.put("type", "skip");
                                params.put("value", "-");
                                sender.extraParams = params;
                                sender.callback = fragment;
                                sender.start();
                            }
                        } else {
                            // Re-enables the skip so the user can tap it again once a connection
                            // is available.
                            holder.skipAvailable = true;
                            Toast.makeText(fragment.getContext(), StringRes.livechat_common_nointernet, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                return;
            default: {
                // This path checks neither skipAvailable nor the network; it passes the skip
                // straight to the fragment's send method.
                ChatActionHandler handler = holder.actionHandler;
                if (handler != null) {
                    ((ChatFragment) handler).sendUserMessage("-", MessageType.Skip, "-", null);
                }
                return;
            }
        }
    }
}
