/*
 * Binds a product card's action buttons into a RecyclerView and keeps each client_action row in
 * step with the shared ActionRegistry.registry list. A url action only gets a ClickDispatcher. A
 * client_action looks for this message's registry entry whose text, chatId and senderId equal the
 * action's client action name, label and name. It then shows a progress bar while that entry has
 * no result, a coloured result label once it has one, and may restart a countdown from the entry's
 * timestamp. The adapter is a listener of those countdowns: onFinish writes a timeout result into
 * the registry and makes the parent's actionsAdapter rebind.
 */
package app.chat.cards;

import android.graphics.Color;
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
import registry.PendingIdRegistry;
import app.util.ViewUtils;
import app.view.ColorUtils;
import app.widget.ActionRegistry;
import app.widget.CountdownTimer;
import com.zoho.livechat.android.listeners.LoaderTimerListener;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class CardActionsAdapter extends RecyclerView.Adapter implements LoaderTimerListener {
    public final List actions;
    public final Message message;
    public final Message.Meta.DisplayCard card;
    /**
     * Supplies selectedIndex, which picks the card element on bind, and actionsAdapter, which
     * onFinish refreshes.
     */
    public final ProductCardViewHolder parent;
    /**
     * Countdown taken from the last matched registry entry. It is replaced, after the old one is
     * cancelled, whenever a bind restarts a countdown.
     */
    public CountdownTimer timer;

    public CardActionsAdapter(final ProductCardViewHolder productCardViewHolder, ArrayList actions, Message.Meta.DisplayCard displayCard, Message message) {
        super();
        this.parent = productCardViewHolder;
        this.actions = actions;
        this.card = displayCard;
        this.message = message;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.siq_widget_actions_item, parent, false);
        ActionItemViewHolder holder = new ActionItemViewHolder(view);
        holder.actionsParent = (LinearLayout) view.findViewById(ViewIds.siq_chat_card_actions_parent);
        holder.labelView = (TextView) view.findViewById(ViewIds.siq_chat_card_action_label);
        holder.labelView.setTypeface(ViewUtils.buttonTypeface);
        holder.divider = view.findViewById(ViewIds.siq_chat_card_actions_divider);
        holder.progressBar = (ProgressBar) view.findViewById(ViewIds.siq_chat_card_action_progressbar);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ActionItemViewHolder actionHolder = (ActionItemViewHolder) holder;
        Message.Meta.DisplayCard.Action action;
        String label;
        String chatId;
        Message.Meta.DisplayCard.Element cardElement;
        TextView labelTextView;
        View progressView;
        try {
            action = (Message.Meta.DisplayCard.Action) actions.get(position);
            label = action.getLabel();
            chatId = action.getName();
            cardElement = null;
            // The element follows the parent's selected index, so its id belongs to the card page
            // now selected. With no elements it stays null, and the retry and removal step below
            // is skipped.
            if (card.getElements() != null) {
                cardElement = (Message.Meta.DisplayCard.Element) card.getElements().get(parent.selectedIndex);
            }
            labelTextView = actionHolder.labelView;
            progressView = actionHolder.progressBar;

            // Rows are recycled, so the label text, its accent colour and the hidden progress bar
            // are reset before any registry state is applied.
            labelTextView.setText(label);
            labelTextView.setVisibility(View.VISIBLE);
            labelTextView.setTextColor(ColorUtils.getColor(labelTextView.getContext(), ColorRes.colorAccent));
            progressView.setVisibility(View.GONE);

            String type = action.getType();
            boolean urlAction = type.equalsIgnoreCase("url");

            View itemRoot = actionHolder.actionsParent;
            // Clears a listener left from an earlier binding of this recycled row. An action that
            // is neither url nor client_action ends with no click handler.
            itemRoot.setOnClickListener(null);
            if (urlAction) {
                itemRoot.setOnClickListener(new ClickDispatcher(21, this, action.getLink()));
            } else {
                String actionType = action.getType();
                if (actionType.equalsIgnoreCase("client_action")) {
                    String actionText = action.getClientActionName();
                    ArrayList<Hashtable<String, ChatMessage>> registry = ActionRegistry.registry;
                    if (registry != null && registry.size() > 0) {
                        for (int j = 0; j < registry.size(); j++) {
                            Hashtable value = registry.get(j);
                            if (value != null) {
                                // Each registry item maps a message id to a ChatMessage. Items for
                                // other messages return null here and are skipped.
                                ChatMessage matchedMsg = (ChatMessage) value.get(message.getId());
                                // An entry belongs to this row only when all three fields match:
                                // text to the client action name, chatId to the label and senderId
                                // to the action name.
                                if (matchedMsg != null && matchedMsg.text.equals(actionText)
                                        && matchedMsg.chatId.equals(label)
                                        && matchedMsg.senderId.equals(chatId)) {
                                    timer = matchedMsg.sender;
                                    boolean resumeTimer = false;
                                    // A zero timestamp means no countdown is to be restarted;
                                    // onFinish sets it to zero when a countdown ends.
                                    if (matchedMsg.timestamp != 0) {
                                        // The cast applies before the division, so the default
                                        // timeout of 30000 gives 30 seconds.
                                        int startSeconds = (int) ViewUtils.getPreferences().getLong("timeout", 30000L) / 1000;
                                        // Seconds left are the timeout minus whole seconds elapsed
                                        // on the server clock. For example, 30 - (12500 / 1000 =
                                        // 12) leaves 18. A negative timestamp gives 0, and no
                                        // countdown is started.
                                        int remainingSeconds = matchedMsg.timestamp > 0
                                                ? startSeconds - (int) ((PendingIdRegistry.getServerTime() - matchedMsg.timestamp) / 1000)
                                                : 0;
                                        if (remainingSeconds != 0) {
                                            // Cancels the entry's old countdown before building a
                                            // new one, so the two do not run side by side for this
                                            // entry.
                                            CountDownTimer prevTimer = timer;
                                            if (prevTimer != null) {
                                                prevTimer.cancel();
                                            }
                                            timer = new CountdownTimer(remainingSeconds * 1000, matchedMsg);
                                            ((ArrayList) timer.listeners).add(this);
                                            timer.start();
                                            resumeTimer = true;
                                        }
                                    }

                                    final Hashtable additional;
                                    // A non-null content means the action already has a result.
                                    // Null means it is still pending, so only the progress bar is
                                    // shown.
                                    if (matchedMsg.content != null) {
                                        labelTextView.setVisibility(View.VISIBLE);
                                        if (matchedMsg.attachmentUrl != null) {
                                            // The literal "Timeout" that onFinish stores is shown
                                            // as the localized timed-out string. Any other status
                                            // text is shown as it is.
                                            String status = matchedMsg.attachmentUrl.equalsIgnoreCase("Timeout") ? labelTextView.getContext().getResources().getString(StringRes.livechat_message_timedout) : matchedMsg.attachmentUrl;
                                            labelTextView.setText(status);
                                            // "success" colours the label green and "failure" or
                                            // "timeout" colour it red. Any other content keeps the
                                            // accent colour set above.
                                            if (matchedMsg.content.equalsIgnoreCase("success")) {
                                                labelTextView.setTextColor(Color.GREEN);
                                            } else if (matchedMsg.content.equalsIgnoreCase("failure") || matchedMsg.content.equalsIgnoreCase("timeout")) {
                                                labelTextView.setTextColor(Color.RED);
                                            }
                                        }

                                        if (cardElement != null) {
                                            ChatMessage retryMessage = new ChatMessage(message.getId(), cardElement.getId(), chatId, label, actionText, null, resumeTimer ? timer : null);
                                            additional = new Hashtable();
                                            additional.put(message.getId(), retryMessage);

                                            Message activeMessage = message;
                                            ArrayList<Hashtable<String, ChatMessage>> chatRegistry = ActionRegistry.registry;
                                            // Removes the first registry entry with the same
                                            // three-field match. The loop breaks right after the
                                            // removal, so the shifted indices are never read.
                                            for (int k = 0; k < chatRegistry.size(); k++) {
                                                Hashtable item = chatRegistry.get(k);
                                                if (item != null) {
                                                    ChatMessage entry = (ChatMessage) item.get(activeMessage.getId());
                                                    if (entry != null && entry.text.equals(actionText) && entry.chatId.equals(label) && entry.senderId.equals(chatId)) {
                                                        chatRegistry.remove(k);
                                                        ActionRegistry.registry = chatRegistry;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        progressView.setVisibility(View.VISIBLE);
                                        labelTextView.setVisibility(View.GONE);
                                    }
                                    // Stops at the first matching entry; later entries are not
                                    // examined.
                                    break;
                                } else {
                                    // An entry that does not match hides the progress bar; a later
                                    // matching entry can still show it.
                                    progressView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // Client action rows get a kind 3 CardClickListener whether or not an entry
                    // matched. The argument order puts the label in data, the action name in extra
                    // and the client action name in key. Its default branch compares these with
                    // chatId, senderId and text.
                    itemRoot.setOnClickListener(new CardClickListener(3, this, label, chatId, actionText));
                }
            }
        } catch (Exception e) {
            // Any exception in the lookup is logged and the bind returns early, so the divider
            // keeps whatever state the recycled row had.
            LiveChatUtil.log(e);
            return;
        }

        try {
            View dividerView = actionHolder.divider;
            // Only the last row hides its divider. With three actions, positions 0 and 1 show it
            // and position 2 does not.
            if (position == getItemCount() - 1) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
    }

    @Override
    public int getItemCount() {
        if (actions == null) {
            return 0;
        }
        return actions.size();
    }

    @Override
    public void onTick(int time) {
    }

    @Override
    public void onFinish(ChatMessage message) {
        // Turns a finished countdown into a timeout result. content "timeout" gives red on the
        // next bind, attachmentUrl "Timeout" gives the localized timed-out label, and timestamp 0
        // stops that bind from starting another countdown.
        message.content = "timeout";
        message.attachmentUrl = "Timeout";
        message.timestamp = 0;

        Hashtable value = new Hashtable();
        String id = message.messageId;
        value.put(id, message);

        ArrayList<Hashtable<String, ChatMessage>> registry = ActionRegistry.registry;
        if (registry != null) {
            for (int j = 0; j < registry.size(); j++) {
                Hashtable currentEntry = registry.get(j);
                if (currentEntry != null) {
                    ChatMessage entry = (ChatMessage) currentEntry.get(id);
                    // Uses the same three-field match as onBindViewHolder. The first hit is
                    // removed and the replacement is appended at the end, so the entry moves to
                    // the last position.
                    if (entry != null && entry.text.equals(message.text)
                            && entry.chatId.equals(message.chatId)
                            && entry.senderId.equals(message.senderId)) {
                        registry.remove(j);
                        registry.add(value);
                        break;
                    }
                }
            }
        }

        ActionRegistry.registry = registry;
        // The rebind is what shows the timeout, through the content branch of onBindViewHolder.
        parent.actionsAdapter.notifyDataSetChanged();
    }
}
