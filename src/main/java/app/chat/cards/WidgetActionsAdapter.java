/*
 * Shows the actions of a display card as rows. URL actions open through a link listener, while
 * client actions look up their state in the shared ActionRegistry list. A client action whose
 * registry entry has a pending timestamp starts a CountdownTimer that reports back to this
 * adapter. onFinish marks the entry timed out, moves it to the end of the registry and refreshes
 * the holder's actions adapter, and the next bind shows the timed-out label. An entry that already
 * carries a result is shown once and then dropped through storeActionState.
 */
package app.chat.cards;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ChatMessage;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.chat.cards.ActionClickListener;
import app.view.ColorUtils;
import app.widget.ActionRegistry;
import app.widget.CountdownTimer;
import com.zoho.livechat.android.listeners.LoaderTimerListener;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;
import registry.PendingIdRegistry;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class WidgetActionsAdapter extends RecyclerView.Adapter implements LoaderTimerListener {
    public final List actions;
    public final LinksActionsHolder recyclerAdapter;
    public final Message message;

    /**
     * The adapter keeps only one timer reference; each matching row overwrites it with the entry's
     * stored timer and then with any newly started one.
     */
    public CountdownTimer countDownTimer;

    public WidgetActionsAdapter(LinksActionsHolder recyclerAdapter, List actions, Message message) {
        this.recyclerAdapter = recyclerAdapter;
        this.actions = actions;
        this.message = message;
    }

    @Override
    public int getItemCount() {
        if (actions == null) {
            return 0;
        } else {
            return actions.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        WidgetActionViewHolder holder = (WidgetActionViewHolder) viewHolder;

        // Any exception while binding is logged, and the row stays as far as it was bound.
        try {
            Message.Meta.DisplayCard.Action action = (Message.Meta.DisplayCard.Action) actions.get(pos);
            String label = action.getLabel();
            String name = action.getName();
            String type = action.getType();

            holder.labelView.setText(label);
            holder.labelView.setVisibility(View.VISIBLE);
            holder.labelView.setTextColor(ColorUtils.getColor(holder.labelView.getContext(), ColorRes.colorAccent));

            holder.progressBar.setVisibility(View.GONE);

            // The old listener is cleared first because holders are reused and only URL and client
            // actions get a new one.
            holder.actionsParent.setOnClickListener(null);
            if ("url".equalsIgnoreCase(type)) {
                holder.actionsParent.setOnClickListener(new ActionLinkClickListener(action));
            } else if (type.equalsIgnoreCase("client_action")) {
                String clientActionName = action.getClientActionName();

                ArrayList registry = ActionRegistry.registry;

                boolean isExpired = false;
                if(registry != null && registry.size() > 0) {
                    // Each registry element is a Hashtable keyed by message id, and the loop
                    // handles only the first match before stopping.
                    for (int i = 0; i < registry.size(); i++) {
                        Hashtable cardAction = (Hashtable) registry.get(i);
                        if (cardAction != null) {
                            ChatMessage chatMessage = (ChatMessage) cardAction.get(message.getId());
                            // An entry matches only when, under this message's id, its text equals
                            // the client action name, its chatId equals the label and its senderId
                            // equals the name.
                            if (chatMessage != null && chatMessage.text.equals(clientActionName) && chatMessage.chatId.equals(label) && chatMessage.senderId.equals(name)) {
                                countDownTimer = chatMessage.sender;
                                long timeStamp = chatMessage.timestamp;
                                // A stored timestamp of 0 means no countdown is pending for this
                                // entry.
                                if (timeStamp != 0) {
                                    // The cast applies before the division, so the stored
                                    // millisecond timeout becomes whole seconds: the default 30000
                                    // gives 30.
                                    int timeout = (int) ViewUtils.getPreferences().getLong("timeout", 30000L) / 1000;
                                    // Seconds left of the timeout since the action was triggered
                                    int timer = timeStamp > 0 ? timeout - (int) ((PendingIdRegistry.getServerTime() - timeStamp) / 1000) : 0;
                                    // A nonzero remainder cancels the timer held for the entry and
                                    // starts a new one for that many milliseconds with this
                                    // adapter as its listener. It also sets isExpired, so the
                                    // rebuilt entry keeps that timer.
                                    if (timer != 0) {
                                        isExpired = true;
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                        }
                                        countDownTimer = new CountdownTimer(timer * 1000, chatMessage);
                                        ((ArrayList) countDownTimer.listeners).add(this);
                                        countDownTimer.start();
                                    }
                                } else {
                                    isExpired = false;
                                }
                                // A non-null content means the action already has a result. The
                                // label shows the stored text, with "Timeout" replaced by the
                                // localized timed-out string, in green for success and red for
                                // failure or timeout.
                                if (chatMessage.content != null) {
                                    holder.labelView.setVisibility(View.VISIBLE);
                                    if (chatMessage.attachmentUrl != null) {
                                        holder.labelView.setText(chatMessage.attachmentUrl.equalsIgnoreCase("Timeout") ? holder.labelView.getContext().getResources().getString(StringRes.livechat_message_timedout) : chatMessage.attachmentUrl);

                                        if (chatMessage.content.equalsIgnoreCase("success")) {
                                            holder.labelView.setTextColor(Color.GREEN);
                                        } else if (chatMessage.content.equalsIgnoreCase("failure") || chatMessage.content.equalsIgnoreCase("timeout")) {
                                            holder.labelView.setTextColor(Color.RED);
                                        }
                                    }
                                    // With removeOnly true, the matched entry is removed and the
                                    // rebuilt entry is only created for the call, not stored.
                                    ChatMessage receivedChatRequest = new ChatMessage(message.getId(), message.getId(), name, label, clientActionName, null, isExpired ? countDownTimer : null);
                                    Hashtable cardActionObject = new Hashtable();
                                    cardActionObject.put(String.valueOf(message.getId()), receivedChatRequest);
                                    storeActionState(cardActionObject, message, name, label, clientActionName, true);
                                    break;
                                }
                                // Without a result the action is still pending, so the progress
                                // bar takes the label's place.
                                holder.progressBar.setVisibility(View.VISIBLE);
                                holder.labelView.setVisibility(View.GONE);
                                break;
                            }
                            // An entry without a match hides the progress bar, and the loop moves
                            // on to the next one.
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    }
                }
                // Client-action clicks go to an ActionClickListener tagged 3, which carries the
                // action name, label and name.
                holder.actionsParent.setOnClickListener(new ActionClickListener(this, clientActionName, label, name, 3));
            }
            if (pos == getItemCount() - 1)
                holder.dividerView.setVisibility(View.GONE);
            else
                holder.dividerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(LayoutIds.siq_widget_actions_item, viewGroup, false);
        WidgetActionViewHolder holder = new WidgetActionViewHolder(convertView);

        holder.actionsParent = convertView.findViewById(ViewIds.siq_chat_card_actions_parent);
        holder.labelView = convertView.findViewById(ViewIds.siq_chat_card_action_label);
        holder.labelView.setTypeface(ViewUtils.mediumTypeface);
        holder.dividerView = convertView.findViewById(ViewIds.siq_chat_card_actions_divider);
        holder.progressBar = convertView.findViewById(ViewIds.siq_chat_card_action_progressbar);

        return holder;
    }

    /**
     * Per-second ticks change nothing; only the finish callback updates state.
     */
    @Override
    public void onTick(int secondsUntilFinished) {

    }

    @Override
    public void onFinish(ChatMessage sender) {
        sender.content = "timeout";
        sender.attachmentUrl = "Timeout";
        sender.timestamp = 0L;
        Hashtable cardActionObject = new Hashtable();

        cardActionObject.put(sender.messageId, sender);

        ArrayList registry = ActionRegistry.registry;

        if (registry != null) {
            for (int i = 0; i < registry.size(); i++) {
                Hashtable cardAction = (Hashtable) registry.get(i);
                if (cardAction != null) {
                    ChatMessage message = (ChatMessage) cardAction.get(sender.messageId);
                    if (message != null && message.text.equals(sender.text) && message.chatId.equals(sender.chatId) && message.senderId.equals(sender.senderId)) {
                        // The old entry is removed and the updated one appended, which moves it to
                        // the end of the list; breaking at once keeps the shifted indices from
                        // being walked.
                        registry.remove(i);
                        registry.add(cardActionObject);
                        ActionRegistry.registry = registry;

                        break;
                    }
                }
            }
        }

        // Refreshing the holder's actions adapter rebinds the rows so the timed-out label appears;
        // with no such adapter, nothing is redrawn.
        if (recyclerAdapter.actionsAdapter != null)
            recyclerAdapter.actionsAdapter.notifyDataSetChanged();
    }

    // Replaces the stored state of a matching action; with removeOnly set the entry is only dropped
    public static void storeActionState(Hashtable cardActionObject, Message message, String name, String label, String clientActionName, boolean removeOnly) {
        // ActionRegistry.registry must be non-null here. Only the first matching entry is touched,
        // and a replacement is appended at the end of the list.
        ArrayList classes = ActionRegistry.registry;
        for (int i = 0; i < classes.size(); i++) {
            Hashtable cardAction = (Hashtable) classes.get(i);
            if (cardAction != null) {
                ChatMessage chatMessage = (ChatMessage) cardAction.get(message.getId());
                if (chatMessage != null && chatMessage.text.equals(clientActionName) && chatMessage.chatId.equals(label) && chatMessage.senderId.equals(name)) {
                    classes.remove(i);
                    if (!removeOnly)
                        classes.add(cardActionObject);

                    ActionRegistry.registry = classes;

                    break;
                }
            }
        }
    }
}
