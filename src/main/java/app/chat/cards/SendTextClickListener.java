/*
 * Sends a tapped suggestion's text as a visitor chat message. It hides the keyboard, builds a Text
 * message in Sending status under a fresh pending id, and passes it to the chat view model. It
 * then starts a FormMessageSender against a proactive or temporary chat. Without a network only a
 * toast appears; without an action handler the tap does nothing.
 */
package app.chat.cards;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel;
import com.zoho.livechat.android.utils.LiveChatUtil;

import messaging.MessageFactory;
import app.chat.widgets.ChatHeaderViews;
import app.messages.MessageStatus;
import app.model.MessageType;
import app.resources.StringRes;
import registry.PendingIdRegistry;
import app.util.ViewUtils;
import chat.callbacks.ChatActionHandler;
import livechat.form.FormMessageSender;

public final class SendTextClickListener implements View.OnClickListener {
    public final SuggestionsAdapter owner;
    public final String text;
    public final int isOperatorFlag;

    public SendTextClickListener(SuggestionsAdapter owner, String text, int isOperatorFlag) {
        this.owner = owner;
        this.text = text;
        this.isOperatorFlag = isOperatorFlag;
    }
    @Override
    public final void onClick(View view) {
        ChatActionHandler actionHandler = this.owner.host.actionHandler;
        if (actionHandler != null) {
            // A flag of 0 means operator. FormMessageSender receives this as the string "true" or
            // "false".
            boolean isOperator = this.isOperatorFlag == 0;
            // The action handler is assumed to be a ChatFragment; any other type throws
            // ClassCastException.
            ChatFragment chatFragment = (ChatFragment) actionHandler;

            if (ViewUtils.isNetworkAvailable()) {
                EditText inputTextEdit;
                Long pendingId;
                Message chatMessage;
                ChatHeaderViews chatView = chatFragment.chatViewHolder;
                inputTextEdit = chatView.inputField;
                if (inputTextEdit != null) {
                    LiveChatUtil.hideKeyboard(inputTextEdit);
                }
                // Each tap takes a new id from the registry, so repeated taps create distinct
                // pending messages.
                pendingId = PendingIdRegistry.nextId();
                // The message uses the visitor's anonymous id and name, an empty string argument,
                // type Text and status Sending.
                chatMessage = MessageFactory.createMessage(
                        chatFragment.getD(),
                        text,
                        pendingId,
                        LiveChatUtil.getAnnonID(),
                        LiveChatUtil.getVisitorName(),
                        "",
                        MessageType.Text,
                        MessageStatus.Sending
                );
                if (chatMessage != null) {
                    ChatViewModel.e(chatFragment.V(), chatMessage);
                }
                SharedPreferences prefs = ViewUtils.getPreferences();
                // The stored proactive chat id counts only while a proactive form context has
                // started; otherwise it is ignored.
                String proChid = prefs != null ? prefs.getString("proactive_chid", null) : null;
                SalesIQChat proactiveChat = null;
                if (proChid != null && LiveChatUtil.isProActiveFormContextStarted()) {
                    proactiveChat = LiveChatUtil.getChat(proChid);
                }

                // Fallback order: the proactive chat, then "temp_chid", then "trigger_temp_chid".
                // If none exists, tempChat stays null and is passed on as null.
                SalesIQChat tempChat = proactiveChat;
                if (tempChat == null) {
                    tempChat = LiveChatUtil.getChat("temp_chid");
                    if (tempChat == null) {
                        tempChat = LiveChatUtil.getChat("trigger_temp_chid");
                    }
                }
                FormMessageSender formMessageSender;
                // A sender is built only when both the message and its id exist; otherwise nothing
                // is sent beyond the view model step.
                if (chatMessage != null) {
                    String msgId = chatMessage.getId();
                    if (msgId != null) {
                        SalesIQChat salesIQChat = tempChat;
                        formMessageSender = new FormMessageSender(salesIQChat, LiveChatUtil.getAVUID(),
                                String.valueOf(isOperator), msgId);
                    } else {
                        formMessageSender = null;
                    }
                } else {
                    formMessageSender = null;
                }

                if (formMessageSender != null) {
                    // The callback is assigned before start() so that it is already in place when
                    // sending begins.
                    formMessageSender.callback = chatFragment;
                }
                if (formMessageSender != null) {
                    formMessageSender.start();
                }
            } else {
                // The offline branch only shows a toast; no message is created and no pending id
                // is used.
                Toast.makeText(chatFragment.getContext(), StringRes.livechat_common_nointernet, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
