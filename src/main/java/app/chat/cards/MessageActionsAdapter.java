/*
 * Lists a card's action buttons inside a nested RecyclerView and tracks client actions that are
 * waiting for a result. Pending, finished and timed-out client actions live in the shared
 * ActionRegistry list, where each row maps a message id to a ChatMessage. Binding looks up each
 * button there to decide whether to show a spinner, run a countdown or show a result label. For a
 * pending action a CountdownTimer is started with this adapter added to its payload. onFinish
 * marks the action timed out, swaps its registry row and makes the outer chat adapter redraw.
 */
package app.chat.cards;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ChatMessage;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.view.ColorUtils;
import app.widget.ActionRegistry;
import app.widget.CountdownTimer;

import com.zoho.livechat.android.listeners.LoaderTimerListener;
import app.chat2.ChatAdapter;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import registry.PendingIdRegistry;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class MessageActionsAdapter extends RecyclerView.Adapter implements LoaderTimerListener {
    /**
     * Holds the card's action entries, read as Message.Meta.DisplayCard.Action. A null list gives
     * an item count of zero.
     */
    public final List actions;
    public final ChatAdapter chatAdapter;
    public final String chatId;
    public final Message message;
    /**
     * Holds the timer of the last pending action bound here. When a new countdown starts, the old
     * timer is cancelled and replaced.
     */
    public CountdownTimer actionTimer;

    public MessageActionsAdapter(ChatAdapter chatAdapter, String chatId, List actions, Message message) {
        this.chatAdapter = chatAdapter;
        this.chatId = chatId;
        this.actions = actions;
        this.message = message;
    }

    /**
     * Scans the registry, skipping null rows, for the first row whose entry under this message id
     * matches all four given fields. That row is removed and, unless removeOnly is true, the new
     * hashtable is appended at the end, so a replaced row moves to the last position. With no
     * match the registry is left unchanged, and only the first match is touched.
     */
    public static void replaceActionState(Hashtable hashtable, Message message, String senderName, String senderId, String chatId, String text, boolean removeOnly) {
        ArrayList<Hashtable<String, ChatMessage>> arrayList = ActionRegistry.registry;
        for (int i = 0; i < arrayList.size(); i++) {
            Hashtable<String, ChatMessage> rowActions = arrayList.get(i);

            if(rowActions == null)
                continue;

            ChatMessage chatMessage = rowActions.get(message.getId());
            if (chatMessage != null && chatMessage.senderName.equals(senderName) && chatMessage.text.equals(text) && chatMessage.chatId.equals(chatId) && chatMessage.senderId.equals(senderId)) {
                arrayList.remove(i);
                if (!removeOnly) {
                    arrayList.add(hashtable);
                }
                ActionRegistry.registry = arrayList;
                return;
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        List list = this.actions;
        // The count is the outer adapter's messageCount, not the number of actions.
        // onBindViewHolder treats the first messageCount minus actions.size() positions as filler
        // rows.
        return list == null ? 0 : this.chatAdapter.messageCount;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        boolean timerStarted;
        ActionItemHolder actionItemHolder = (ActionItemHolder) viewHolder;

        ChatAdapter chatAdapter = this.chatAdapter;
        Message message = this.message;
        List list = this.actions;

        try {
            int adapterPosition = actionItemHolder.getAdapterPosition();
            View divider = actionItemHolder.divider;
            LinearLayout actionsParent = actionItemHolder.actionsParent;
            TextView label = actionItemHolder.label;
            ProgressBar progressBar = actionItemHolder.progressBar;
            // Leading positions are filler rows: they get the operator background and no divider.
            // For example, with messageCount 5 and 3 actions, positions 0 and 1 are filler and
            // position 3 shows action 3 − 2 = 1.
            if (adapterPosition < chatAdapter.messageCount - list.size()) {
                divider.setVisibility(8);
                actionsParent.setBackgroundColor(ColorUtils.getColor(actionsParent.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator));
                return;
            }
            Message.Meta.DisplayCard.Action action = (Message.Meta.DisplayCard.Action) list.get(i - (chatAdapter.messageCount - list.size()));
            String label2 = action.getLabel();
            String messageId = action.getName();
            String chatId = this.chatId;
            label.setText(label2);
            label.setVisibility(0);
            label.setTextColor(ColorUtils.getColor(label.getContext(), ColorRes.colorAccent));
            // Clears state left over from a recycled row, hiding the spinner and dropping the old
            // click listener, before this action is applied.
            progressBar.setVisibility(8);
            actionsParent.setOnClickListener(null);
            // URL actions open their link on click. Client actions also check the registry for
            // their state. Any other type gets no click listener.
            if ("url".equalsIgnoreCase(action.getType())) {
                actionsParent.setOnClickListener(new HandleUriClickListener(action));
            } else if ("client_action".equalsIgnoreCase(action.getType())) {
                String clientActionName = action.getClientActionName();
                ArrayList arrayList = ActionRegistry.registry;
                if (arrayList != null && arrayList.size() > 0) {
                    for (int index = 0; index < arrayList.size(); index++) {
                        Hashtable rowActions = (Hashtable) arrayList.get(index);

                        if (rowActions == null)
                            continue;

                        ChatMessage chatMessage = (ChatMessage) rowActions.get(message.getId());
                        // A registry entry belongs to this button when its stored fields equal
                        // this chat id, client action name, label and action name. The field
                        // pairing is the same one used in the call to replaceActionState below.
                        if (chatMessage != null && chatMessage.senderName.equals(chatId) && chatMessage.text.equals(clientActionName) && chatMessage.chatId.equals(label2) && chatMessage.senderId.equals(messageId)) {
                            actionTimer = chatMessage.sender;
                            long chatTimeStamp = chatMessage.timestamp;
                            if (chatTimeStamp != 0) {
                                // Remaining seconds are the stored timeout preference in seconds,
                                // default 30000 ms, minus the seconds since the action's timestamp
                                // by server time. For example, 30000 ms with 12 s elapsed leaves
                                // 18 s. A negative timestamp gives 0, and a zero timestamp skips
                                // the timer entirely.
                                int remainingSeconds = ((int) ViewUtils.getPreferences().getLong("timeout", 30000L)) / 1000;
                                if (chatTimeStamp > 0) {
                                    remainingSeconds -= (int) ((PendingIdRegistry.getServerTime() - chatTimeStamp) / 1000);
                                } else {
                                    remainingSeconds = 0;
                                }
                                if (remainingSeconds != 0) {
                                    CountDownTimer countDownTimer = this.actionTimer;
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    // Any nonzero remainder starts a new countdown of that many
                                    // milliseconds. The previous timer is cancelled first so it
                                    // does not keep running, and this adapter is added to the new
                                    // timer's payload list.
                                    CountdownTimer countdownTimer = new CountdownTimer((remainingSeconds * 1000), chatMessage);
                                    this.actionTimer = countdownTimer;
                                    ArrayList arrayList2 = (ArrayList) countdownTimer.payload;
                                    arrayList2.add(this);
                                    countdownTimer.start();
                                    timerStarted = true;
                                } else {
                                    timerStarted = false;
                                }
                            } else {
                                timerStarted = false;
                            }
                            // A non-null content means a result has arrived, and the label shows
                            // the result text. A "Timeout" text is replaced by the localized
                            // timed-out string. Success and failure/timeout get different fixed
                            // colours. Because removeOnly is true, the entry is then only removed
                            // from the registry.
                            if (chatMessage.content != null) {
                                label.setVisibility(0);
                                String headerText = chatMessage.attachmentUrl;
                                if (headerText != null) {
                                    label.setText(headerText.equalsIgnoreCase("Timeout") ? label.getContext().getResources().getString(StringRes.livechat_message_timedout) : chatMessage.attachmentUrl);
                                    if (chatMessage.content.equalsIgnoreCase("success")) {
                                        label.setTextColor(-16711936);
                                    } else if (chatMessage.content.equalsIgnoreCase("failure") || chatMessage.content.equalsIgnoreCase("timeout")) {
                                        label.setTextColor(-65536);
                                    }
                                }
                                Hashtable hashtable = new Hashtable();
                                hashtable.put(message.getId(), new ChatMessage(message.getId(), chatId, messageId, label2, clientActionName, null, timerStarted ? this.actionTimer : null));
                                replaceActionState(hashtable, this.message, chatId, messageId, label2, clientActionName, true);
                                break;
                            }
                            // No result yet, so the spinner replaces the label while the action is
                            // pending.
                            progressBar.setVisibility(0);
                            label.setVisibility(8);
                            break;
                        }
                        // Rows that don't match this button keep the spinner hidden and the scan
                        // goes on. Only the first match is handled.
                        progressBar.setVisibility(8);
                    }
                }
                // Every client-action button gets a click listener holding this adapter and the
                // action's ids, whether or not a registry entry was found.
                actionsParent.setOnClickListener(new ActionClickListener(this, chatId, clientActionName, label2, messageId));
            }
            // The last row drops its divider so the list doesn't end with a line.
            if (i == getItemCount() - 1) {
                divider.setVisibility(8);
            } else {
                divider.setVisibility(0);
            }
        } catch (Exception e) {
            // Any error during binding is logged, and the row keeps whatever state had been set
            // before the error.
            LiveChatUtil.log(e);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // Inflates one action row and stores its views on the holder, with the label in the medium
        // typeface. The view type is not used.
        View view = LayoutInflater.from(context).inflate(LayoutIds.siq_widget_actions_item, viewGroup, false);
        ActionItemHolder actionItemHolder = new ActionItemHolder(view);
        actionItemHolder.actionsParent = (LinearLayout) view.findViewById(ViewIds.siq_chat_card_actions_parent);
        actionItemHolder.label = (TextView) view.findViewById(ViewIds.siq_chat_card_action_label);
        actionItemHolder.label.setTypeface(ViewUtils.mediumTypeface);
        actionItemHolder.divider = view.findViewById(ViewIds.siq_chat_card_actions_divider);
        actionItemHolder.progressBar = (ProgressBar) view.findViewById(ViewIds.siq_chat_card_action_progressbar);
        return actionItemHolder;
    }

    @Override // com.zoho.livechat.android.listeners.LoaderTimerListener
    public final void onFinish(ChatMessage chatAction) {
        // Fails at once if chatAction is null, before any field is written.
        chatAction.getClass();
        // Marks the action as timed out and clears its timestamp. A later bind then finds content
        // "timeout", shows the timed-out label and starts no new timer.
        chatAction.content = "timeout";
        chatAction.attachmentUrl = "Timeout";
        chatAction.timestamp = 0L;
        Hashtable hashtable = new Hashtable();
        String messageId = chatAction.messageId;
        hashtable.put(messageId, chatAction);

        ArrayList<Hashtable<String, ChatMessage>> arrayList = ActionRegistry.registry;
        if (arrayList != null) {
            int i = 0;
            while (true) {
                if (i >= arrayList.size()) {
                    break;
                }

                Hashtable<String, ChatMessage> rowActions = arrayList.get(i);
                if(rowActions == null) {
                    i++;
                    continue;
                }

                ChatMessage chatMessage = rowActions.get(messageId);
                // Uses the same matching as replaceActionState with removeOnly false. The first
                // matching row is removed and the timed-out entry is appended at the end; with no
                // match nothing is added.
                if (chatMessage != null && chatMessage.senderName.equals(chatAction.senderName) && chatMessage.text.equals(chatAction.text) && chatMessage.chatId.equals(chatAction.chatId) && chatMessage.senderId.equals(chatAction.senderId)) {
                    arrayList.remove(i);
                    arrayList.add(hashtable);
                    ActionRegistry.registry = arrayList;
                    break;
                }
                i++;
            }
        }
        // Redraws the outer list so the timed-out state is bound again and shown.
        this.chatAdapter.adapter.notifyDataSetChanged();
    }

    /**
     * Ticks need no work here; only the finish changes what is shown.
     */
    @Override // com.zoho.livechat.android.listeners.LoaderTimerListener
    public final void onTick(int i) {
    }
}
