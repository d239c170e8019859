/*
 * Adapter that shows a display card's actions as rows. URL actions open their link. Client actions
 * get an ActionClickListener, and their state comes from the static ActionRegistry: pending with a
 * spinner, counting down from a recorded start time, or finished with a colored result text. The
 * registry is a list of hashtables keyed by message id and is shared with ActionClickListener.
 * When a countdown ends, onFinish marks the cached entry as timed out, moves it to the end of the
 * registry and makes the owner's action adapter rebind.
 */
package app.chat.cards;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.ActionRegistry;
import app.widget.CountdownTimer;
import app.resources.ChatMessage;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.view.ColorUtils;

import com.zoho.livechat.android.listeners.LoaderTimerListener;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import registry.PendingIdRegistry;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class CardActionsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LoaderTimerListener {
    /**
     * The card holder whose actionAdapter is notified when a countdown finishes.
     */
    public final DisplayCardViewHolder owner;
    /**
     * Raw list of Message.Meta.DisplayCard.Action; a null list gives zero rows.
     */
    public final List actions;
    public final Message message;
    /**
     * The countdown most recently bound by this adapter. It is one field shared by all rows, so
     * binding another client-action row replaces it.
     */
    public CountdownTimer timer;

    public CardActionsAdapter2(DisplayCardViewHolder owner, List actions, Message message) {
        this.owner = owner;
        this.actions = actions;
        this.message = message;
    }

    // Replaces the registry entry matching the given action; with removeOnly set, the entry is only removed.
    public static void replaceRegistryEntry(Hashtable entry, Message message, String name, String label, String clientActionName, boolean removeOnly) {
        // There is no null check on this read, so the registry must exist before this is called.
        ArrayList registry = ActionRegistry.registry;
        for (int i = 0; i < registry.size(); ++i) {
            Hashtable cached = (Hashtable)registry.get(i);
            if (cached != null) {
                ChatMessage cachedChatMessage = (ChatMessage)cached.get(message.getId());
                // An entry matches on the message-id key plus text, chatId and senderId;
                // senderName is not compared here.
                if (cachedChatMessage != null && cachedChatMessage.text.equals(clientActionName) &&
                        cachedChatMessage.chatId.equals(label) && cachedChatMessage.senderId.equals(name)) {
                    // The method returns right after removing, so the shift of later indices never
                    // matters and only the first match is touched. A replacement is appended at
                    // the end, which changes the entry's position in the list.
                    registry.remove(i);
                    if (!removeOnly) {
                        registry.add(entry);
                    }
                    ActionRegistry.registry = registry;
                    return;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return (this.actions == null ? 0 : this.actions.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders always come from onCreateViewHolder, so the cast holds.
        ActionItemViewHolder2 holder = (ActionItemViewHolder2)viewHolder;
        Message message = this.message;

        // Each nested try logs and abandons the rest of the bind, so an exception can leave a row
        // partly updated.
        try {
            Message.Meta.DisplayCard.Action cardAction = (Message.Meta.DisplayCard.Action)this.actions.get(position);
            String label = cardAction.getLabel();
            String name = cardAction.getName();
            String type = cardAction.getType();
            TextView labelView = holder.label;
            View progressBar = holder.progressBar;
            try {
                // Holders are recycled, so the defaults are reset first: label visible in the
                // accent color, spinner hidden.
                labelView.setText(label);
                labelView.setVisibility(View.VISIBLE);
                labelView.setTextColor(ColorUtils.getColor(labelView.getContext(), ColorRes.colorAccent));
                progressBar.setVisibility(View.GONE);
                boolean urlType = type.equalsIgnoreCase("url");
                View actionsParent = holder.actionsParent;
                try {
                    // The old listener is cleared first, so a recycled row whose type is neither
                    // url nor client_action ends up with no click handler.
                    actionsParent.setOnClickListener(null);
                    if (urlType) {
                        actionsParent.setOnClickListener(new OpenLinkClickListener(cardAction));
                    } else if (type.equalsIgnoreCase("client_action")) {
                        String clientActionName = cardAction.getClientActionName();
                        ArrayList registry = ActionRegistry.registry;
                        if (registry != null && registry.size() > 0) {
                            // The scan stops at the first entry matching this message and action;
                            // any non-matching hashtable only hides the spinner.
                            for (int index = 0; index < registry.size(); index++) {
                                Hashtable hashtable = (Hashtable)registry.get(index);
                                if (hashtable != null) {
                                    ChatMessage cachedChatMessage = (ChatMessage)hashtable.get(message.getId());
                                    if (cachedChatMessage != null &&
                                        cachedChatMessage.text.equals(clientActionName) &&
                                        cachedChatMessage.chatId.equals(label) &&
                                        cachedChatMessage.senderId.equals(name)) {
                                        CountdownTimer sender = cachedChatMessage.sender;
                                        boolean hasTimer = false;
                                        this.timer = sender;
                                        long startedAt = cachedChatMessage.timestamp;
                                        // A start time of 0 means no countdown; onFinish writes 0
                                        // once an action has timed out.
                                        if (startedAt != 0L) {
                                            // The timeout is stored in milliseconds and defaults
                                            // to 30000, so with no stored value timeoutSeconds is
                                            // 30.
                                            int timeoutSeconds = (int) ViewUtils.getPreferences().getLong("timeout", 30000L) / 1000;
                                            int remaining = 0;
                                            if (startedAt > 0L) {
                                                // Remaining seconds equal the timeout minus the
                                                // whole seconds elapsed on the server clock. For
                                                // example, with a 30 s timeout and 12 500 ms
                                                // elapsed, 30 − 12 = 18. A negative start time
                                                // leaves remaining at 0, so no timer starts.
                                                remaining = timeoutSeconds - (int) ((PendingIdRegistry.getServerTime() - startedAt) / 1000L);
                                            }
                                            if (remaining != 0) {
                                                // This is the cached entry's own timer, copied into
                                                // this.timer above, so the action's previous
                                                // countdown is cancelled before a new one replaces
                                                // it.
                                                CountDownTimer existingTimer = this.timer;
                                                if (existingTimer != null) {
                                                    existingTimer.cancel();
                                                }
                                                // The new timer carries the cached entry, so
                                                // onFinish later receives that same ChatMessage.
                                                // Adding this adapter to its listeners routes the
                                                // finish callback back here.
                                                CountdownTimer countdownTimer = new CountdownTimer(remaining * 1000, cachedChatMessage);
                                                this.timer = countdownTimer;
                                                ((ArrayList) countdownTimer.listeners).add(this);
                                                countdownTimer.start();
                                                hasTimer = true;
                                            }
                                        }
                                        // Non-null content means the action already has a result;
                                        // without it the action is still pending.
                                        if (cachedChatMessage.content != null) {
                                            labelView.setVisibility(View.VISIBLE);
                                            String attachmentUrl = cachedChatMessage.attachmentUrl;
                                            if (attachmentUrl != null) {
                                                // "Timeout" is the marker onFinish writes, and it is
                                                // shown as the localized timed-out text; any other
                                                // value is shown as it is.
                                                if (attachmentUrl.equalsIgnoreCase("Timeout")) {
                                                    Context context = labelView.getContext();
                                                    labelView.setText(context.getResources().getString(StringRes.livechat_message_timedout));
                                                } else {
                                                    labelView.setText(cachedChatMessage.attachmentUrl);
                                                }
                                                // "success" colors the text green; "failure" or
                                                // "timeout" colors it red; any other content keeps
                                                // the accent color.
                                                if (cachedChatMessage.content.equalsIgnoreCase("success")) {
                                                    labelView.setTextColor(Color.GREEN);
                                                } else if (cachedChatMessage.content.equalsIgnoreCase("failure")
                                                        || cachedChatMessage.content.equalsIgnoreCase("timeout")) {
                                                    labelView.setTextColor(Color.RED);
                                                }
                                            }
                                            String messageId = message.getId();
                                            CountdownTimer finalTimer = hasTimer ? this.timer : null;
                                            ChatMessage chatMessage = new ChatMessage(messageId, message.getId(), name, label, clientActionName, null, finalTimer);
                                            Hashtable<String, ChatMessage> newEntry = new Hashtable<>();
                                            newEntry.put(message.getId(), chatMessage);
                                            // With removeOnly true, this only removes the matching
                                            // registry entry. The result is therefore shown once,
                                            // and a later bind finds no entry and shows the plain
                                            // label.
                                            replaceRegistryEntry(newEntry, this.message, name, label, clientActionName, true);
                                            break;
                                        }
                                        // A matched entry without content is pending, so the
                                        // spinner takes the label's place.
                                        progressBar.setVisibility(View.VISIBLE);
                                        labelView.setVisibility(View.GONE);
                                        break;
                                    }
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Every client-action row gets this listener whatever its registry state.
                        // Mode 2 makes the listener read this adapter's message.
                        actionsParent.setOnClickListener(new ActionClickListener(this, clientActionName, label, name, 2));
                    }
                    int itemCount = getItemCount();
                    View divider = holder.divider;
                    try {
                        // Only the last row has no divider; with 3 actions, position 2 hides it.
                        if (position == itemCount - 1) {
                            divider.setVisibility(View.GONE);
                        } else {
                            divider.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception error) {
                        LiveChatUtil.log(error);
                    }
                } catch (Exception error) {
                    LiveChatUtil.log(error);
                }
            } catch (Exception error) {
                LiveChatUtil.log(error);
            }
        } catch (Exception error) {
            LiveChatUtil.log(error);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.siq_widget_actions_item, parent, false);
        ActionItemViewHolder2 holder = new ActionItemViewHolder2(itemView);
        holder.actionsParent = itemView.findViewById(ViewIds.siq_chat_card_actions_parent);
        holder.label = itemView.findViewById(ViewIds.siq_chat_card_action_label);
        holder.label.setTypeface(ViewUtils.regularTypeface);
        holder.divider = itemView.findViewById(ViewIds.siq_chat_card_actions_divider);
        holder.progressBar = itemView.findViewById(ViewIds.siq_chat_card_action_progressbar);
        return holder;
    }

    @Override
    public void onFinish(ChatMessage chatMessage) {
        // Marks the entry as timed out. "timeout" turns the text red on the next bind, "Timeout"
        // selects the localized text, and a 0 timestamp stops the bind from starting another
        // countdown.
        chatMessage.content = "timeout";
        chatMessage.attachmentUrl = "Timeout";
        chatMessage.timestamp = 0L;
        Hashtable<String, ChatMessage> newCache = new Hashtable<>();
        newCache.put(chatMessage.messageId, chatMessage);

        ArrayList<Hashtable<String, ChatMessage>> registry = ActionRegistry.registry;
        if (registry != null) {
            // The same match rule as replaceRegistryEntry applies, but a null registry is
            // tolerated here; if nothing matches, the updated entry is not stored.
            for (int index = 0; index < registry.size(); ++index) {
                Hashtable<String, ChatMessage> entry = registry.get(index);
                if (entry != null) {
                    ChatMessage cachedChatMessage = entry.get(chatMessage.messageId);
                    if (cachedChatMessage != null && cachedChatMessage.text.equals(chatMessage.text)
                            && cachedChatMessage.chatId.equals(chatMessage.chatId)
                            && cachedChatMessage.senderId.equals(chatMessage.senderId)) {
                        registry.remove(index);
                        registry.add(newCache);
                        ActionRegistry.registry = registry;
                        break;
                    }
                }
            }
        }

        // Rebinding every row shows the timeout status, and that bind then removes the entry.
        RecyclerView.Adapter adapter = this.owner.actionAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Per-tick updates are ignored; only the finish changes the row.
     */
    @Override
    public void onTick(int i) {
    }
}
