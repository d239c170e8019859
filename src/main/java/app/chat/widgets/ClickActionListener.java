/*
 * One click listener that serves three separate actions, chosen by mode at construction, with the
 * three payloads cast to what that action needs. Mode 0 closes a feedback dialog: it hides the
 * keyboard and, unless a preference keeps feedback available after a skip, launches
 * ChatRequestSender on AppScope with the chat id and MessageType.Feedback. Mode 1 sends a tapped
 * widget suggestion as a user message through the holder's ChatFragment and hides the suggestions.
 * Any other mode opens a maps link for a location card.
 */
package app.chat.widgets;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import app.chat.cards.BaseChatViewHolder;
import app.chat.cards.CardViewHolder;

import app.chat2.ChatRequestSenderKt;

import app.coroutines.AppScope;

import app.model.MessageType;

import preferences.PreferencesDataSource;
import keys.PreferenceKey;

import chat.callbacks.ChatActionHandler;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.CoroutineUtils;
import com.zoho.livechat.android.utils.LiveChatUtil;
import messaging.MessageFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Payload types per mode: 0 takes FeedbackView, SalesIQChat, Dialog; 1 takes
     * BaseChatViewHolder, suggestion text, extra string; any other takes CardViewHolder, Message,
     * card Value. A mismatch throws ClassCastException on click.
     */
    public final int mode;
    public final Object payload1;
    public final Object payload2;
    public final Object payload3;

    public ClickActionListener(int i, Object obj, Object obj2, Object obj3) {
        this.mode = i;
        this.payload1 = obj;
        this.payload2 = obj2;
        this.payload3 = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                FeedbackView feedbackView = (FeedbackView) this.payload1;
                SalesIQChat chat = (SalesIQChat) this.payload2;
                Dialog dialog = (Dialog) this.payload3;
                PreferencesDataSource preferenceManager = MessageFactory.getChatRepository().getConfig();
                // Boolean.TRUE.equals reads a null data value as false, so a missing preference
                // takes the request-sending branch.
                boolean showFeedbackAfterSkip = Boolean.TRUE.equals(preferenceManager.getBoolean(PreferenceKey.ShowFeedbackAfterSkip.getKey(), false).getData());
                EditText commentInput = feedbackView.commentInput;
                if (showFeedbackAfterSkip) {
                    // With the preference on, the keyboard is hidden only when the sheet may still
                    // show feedback, and no request is sent.
                    if (feedbackView.shouldShowFeedback()) {
                        LiveChatUtil.hideKeyboard(commentInput);
                    }
                } else {
                    LiveChatUtil.hideKeyboard(commentInput);
                    String chid = chat.getChid();
                    MessageType type = MessageType.Feedback;
                    // The request runs in the background; the dialog is dismissed below without
                    // waiting for it.
                    CoroutineUtils.launch(AppScope.scope, null, 0, (kotlin.jvm.functions.Function2<Object, Object, Object>) (scope, continuation) -> ChatRequestSenderKt.ChatRequestSender(chid, type, (kotlin.coroutines.Continuation) continuation), 3);
                }
                // Both branches end by dismissing the dialog.
                dialog.dismiss();
                return;
            }
            case 1: {
                BaseChatViewHolder holder = (BaseChatViewHolder) this.payload1;
                String text = (String) this.payload2;
                String extra = (String) this.payload3;
                ChatActionHandler handler = holder.actionHandler;
                // With no action handler the tap does nothing and the suggestions stay visible.
                if (handler != null) {
                    ((ChatFragment) handler).sendUserMessage(text, MessageType.WidgetSuggestions, text, extra);
                    // 8 is View.GONE, so the suggestions row stops taking layout space once one is
                    // sent.
                    holder.suggestionsView.setVisibility(8);
                }
                return;
            }
            default: {
                CardViewHolder holder = (CardViewHolder) this.payload1;
                Message message = (Message) this.payload2;
                Message.Meta.CardData.Value value = (Message.Meta.CardData.Value) this.payload3;
                StringBuilder builder = new StringBuilder("https://maps.google.com/maps?q=");
                try {
                    builder.append(URLEncoder.encode(message.getMessage(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // If the encoding throws, the label is left out and the query starts directly
                    // with "@" and the coordinates.
                    LiveChatUtil.log(e);
                }
                builder.append("@").append(value.getLatitude()).append(",").append(value.getLongitude());
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(builder.toString()));
                // A null result means no installed app handles the view intent; the click is then
                // ignored rather than throwing ActivityNotFoundException.
                if (intent.resolveActivity(holder.itemView.getContext().getPackageManager()) != null) {
                    holder.itemView.getContext().startActivity(intent);
                }
                return;
            }
        }
    }
}
