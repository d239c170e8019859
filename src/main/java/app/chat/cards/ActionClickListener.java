/*
 * Click handler for a card or widget action row that checks the shared ActionRegistry before
 * acting on the click. It keeps the message, its id and the action's client-action name, label and
 * name as they were at bind time. When the registry already holds an entry for this exact message
 * and action, the click ends there.
 */
package app.chat.cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import app.widget.ActionRegistry;
import app.resources.ChatMessage;
import app.resources.ChatRegistry;

import java.util.ArrayList;
import java.util.Hashtable;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Set only by the first constructor; the mode-based constructor leaves it null.
     */
    public final MessageActionsAdapter adapter;
    public final String messageId;
    public final String clientActionName;
    public final String label;
    public final String name;
    public final Message message;

    public ActionClickListener(MessageActionsAdapter adapter, String messageId, String clientActionName, String label, String name) {
        this.adapter = adapter;
        this.messageId = messageId;
        this.clientActionName = clientActionName;
        this.label = label;
        this.name = name;
        // The message comes from the given adapter, so that adapter must already hold its message
        // when the row is bound.
        this.message = adapter.message;
    }

    /** mode 1: a ChatActionsAdapter's row, 2: a CardActionsAdapter2's, 3: a WidgetActionsAdapter's; their entries carry the message id as senderName. */
    public ActionClickListener(RecyclerView.Adapter owner, String clientActionName, String label, String name, int mode) {
        this.adapter = null;
        // Any mode other than 1 or 2 is cast to WidgetActionsAdapter, so an owner whose type does
        // not match its mode throws ClassCastException here.
        this.message = mode == 1 ? ((ChatActionsAdapter) owner).message : mode == 2 ? ((CardActionsAdapter2) owner).message : ((WidgetActionsAdapter) owner).message;
        this.messageId = message.getId();
        this.clientActionName = clientActionName;
        this.label = label;
        this.name = name;
    }

    @Override
    public final void onClick(View v) {
        int i;
        ArrayList registry = ActionRegistry.registry;
        if (registry != null && registry.size() > 0) {
            for (i = 0; i < registry.size(); i++) {
                Hashtable hashtable = (Hashtable) registry.get(i);
                if (hashtable != null) {
                    // Each registry hashtable is keyed by message id; a hashtable with no entry
                    // for this message yields null and is skipped.
                    ChatMessage chatMessage = (ChatMessage) hashtable.get(message.getId());
                    // All four cached fields are compared by calling equals on them, so a cached
                    // entry must have non-null senderName, text, chatId and senderId. The pairs
                    // are senderName with messageId, text with clientActionName, chatId with label
                    // and senderId with name.
                    if (chatMessage != null &&
                        chatMessage.senderName.equals(this.messageId) &&
                        chatMessage.text.equals(this.clientActionName) &&
                        chatMessage.chatId.equals(this.label) &&
                        chatMessage.senderId.equals(this.name)) {
                        // The first matching entry ends the click.
                        return;
                    }
                }
            }
        }
        ArrayList names = ChatRegistry.messages;
    }
}
