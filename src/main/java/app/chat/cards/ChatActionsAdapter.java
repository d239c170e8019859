/*
 * Binds the action buttons of a chat card and tracks client actions in the shared static list
 * ActionRegistry.registry. Each entry in that list is a Hashtable from message id to a
 * ChatMessage, and it belongs to an action when its text, chatId and senderId equal the client
 * action name, label and action name. onBindViewHolder reads the matching entry to show a spinner,
 * an outcome or a running countdown. onFinish marks an entry as timed out and refreshes the host's
 * adapter, and replaceCachedAction swaps entries using the same three-field match.
 */
package app.chat.cards;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.listeners.LoaderTimerListener;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import registry.PendingIdRegistry;
import app.util.ViewUtils;
import app.resources.ChatMessage;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.view.ColorUtils;
import app.chat.cards.ActionClickListener;
import app.widget.ActionRegistry;
import app.widget.CountdownTimer;

public final class ChatActionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements LoaderTimerListener {

    /**
     * The holder whose binding adapter onFinish refreshes; this adapter itself is not notified
     * there.
     */
    public final ArticlesCardHolder host;
    /**
     * Raw list of Message.Meta.DisplayCard.Action items, one per row; getItemCount treats null as
     * empty.
     */
    public final List actions;
    /**
     * Card message whose id is the key of this card's entries in every registry map.
     */
    public final Message message;
    public CountdownTimer countDownTimer;

    public ChatActionsAdapter(ArticlesCardHolder adapterBridge, List actions, Message actionContainer) {
        super();
        this.host = adapterBridge;
        this.actions = actions;
        this.message = actionContainer;

    }

    /**
     * Finds the first registry map whose entry for actionContainer's id has text actionKey, chatId
     * stateKey and senderId cardId, and removes it. With keepExisting false it then appends
     * actionsSetMap at the end; with true the match is only removed. Example: [A, B, C] with B
     * matching and keepExisting false becomes [A, C, N]. No match leaves the list unchanged.
     */
    public static void replaceCachedAction(Hashtable actionsSetMap, Message actionContainer, String cardId,
                                           String stateKey, String actionKey, boolean keepExisting) {

        ArrayList cachedSets = ActionRegistry.registry;
        int i = 0;
        while (i < cachedSets.size()) {
            Hashtable eachRecentMessagesMap = (Hashtable) cachedSets.get(i);
            if (eachRecentMessagesMap != null) {
                ChatMessage cachedMessage = (ChatMessage) eachRecentMessagesMap.get(actionContainer.getId());
                if (cachedMessage != null && cachedMessage.text.equals(actionKey) && cachedMessage.chatId.equals(stateKey) && cachedMessage.senderId.equals(cardId)) {
                    // The loop stops right after the removal, so the index shift it causes never
                    // skips an element.
                    cachedSets.remove(i);
                    if (!keepExisting)
                        cachedSets.add(actionsSetMap);
                    break;
                }
            }
            i++;
        }
        ActionRegistry.registry = cachedSets;
    }

    @Override
    public int getItemCount() {
        return actions == null ? 0 : actions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActionViewHolder vh = (ActionViewHolder) holder;

        try {
            // Each row's action is cast from the raw list; a wrong type or any other exception is
            // logged by the catch below and leaves the row partly bound.
            Message.Meta.DisplayCard.Action action = (Message.Meta.DisplayCard.Action) actions.get(position);
            String cardDisplayName = action.getLabel();
            String cardName = action.getName();

            // Set action text and make visible
            vh.actionLabel.setText(cardDisplayName);
            vh.actionLabel.setVisibility(View.VISIBLE);

            // Accent is the default; only a success, failure or timeout outcome below overrides
            // it.
            vh.actionLabel.setTextColor(ColorUtils.getColor(vh.actionLabel.getContext(), ColorRes.colorAccent));
            vh.actionProgressBar.setVisibility(View.GONE);

            // Cleared first because holders are recycled, so types other than url and
            // client_action get no listener rather than a previous row's.
            vh.actionsParent.setOnClickListener(null);
            if ("url".equalsIgnoreCase(action.getType())) vh.actionsParent.setOnClickListener(new HandleUriClickListener(action));
            else if (action.getType().equalsIgnoreCase("client_action")) {
                String clientActionName = action.getClientActionName();

                // Get recent action messages
                ArrayList allRecentMessagesMap = ActionRegistry.registry;
                if (allRecentMessagesMap != null && allRecentMessagesMap.size() > 0) {
                    // Loop through all recent action messages to find if action is already executed before
                    for (int i = 0; i < allRecentMessagesMap.size(); i++) {
                        Hashtable eachRecentMessagesMap = (Hashtable) allRecentMessagesMap.get(i);
                        if (eachRecentMessagesMap != null) {
                            ChatMessage chatMessage = (ChatMessage) eachRecentMessagesMap.get(message.getId());
                            // Only the first matching entry is used; the break below ends the
                            // search.
                            if (chatMessage != null && chatMessage.text.equals(clientActionName) && chatMessage.chatId.equals(cardDisplayName) && chatMessage.senderId.equals(cardName)) {
                                boolean startTimer = false;
                                // Starts from the timer stored in the entry, so that timer can be
                                // cancelled before a new one replaces it.
                                countDownTimer = chatMessage.sender;
                                // A timestamp of 0 means no countdown is pending; onFinish resets
                                // it to 0, so a timed-out action does not start another timer.
                                if (chatMessage.timestamp != 0L) {
                                    // The cast applies to the long before dividing, so stored
                                    // milliseconds become whole seconds: the default 30000 gives
                                    // 30.
                                    int timeout = (int) ViewUtils.getPreferences().getLong("timeout", 30000L) / 1000;
                                    int remainingSeconds = 0;
                                    if (chatMessage.timestamp > 0L) {
                                        long elapsedTime = PendingIdRegistry.getServerTime() - chatMessage.timestamp;
                                        // Seconds left: started 12 s ago with a 30 s timeout gives
                                        // 30 - 12 = 18, so an 18000 ms timer is created. A
                                        // negative timestamp leaves this at 0, and no timer
                                        // starts.
                                        remainingSeconds = timeout - (int) (elapsedTime / 1000L);
                                    }
                                    if (remainingSeconds != 0) {
                                        if (countDownTimer != null) countDownTimer.cancel();
                                        // This adapter goes into the new timer's payload list; it
                                        // implements LoaderTimerListener, whose onFinish below
                                        // marks the entry as timed out.
                                        countDownTimer = new CountdownTimer(remainingSeconds * 1000, chatMessage);
                                        ((ArrayList) countDownTimer.payload).add(this);
                                        countDownTimer.start();
                                        startTimer = true;
                                    }
                                }
                                // Show the outcome once the action has one
                                if (chatMessage.content != null) {
                                    vh.actionLabel.setVisibility(View.VISIBLE);
                                    // Text and color change only when attachmentUrl is set; a
                                    // content other than success, failure or timeout keeps the
                                    // accent color.
                                    if (chatMessage.attachmentUrl != null) {
                                        // Show the outcome text, localised when it timed out
                                        String textToSet = chatMessage.attachmentUrl;
                                        if (chatMessage.attachmentUrl.equalsIgnoreCase("Timeout")) textToSet = vh.actionLabel.getContext().getResources().getString(StringRes.livechat_message_timedout);
                                        vh.actionLabel.setText(textToSet);

                                        // Change color depending on content
                                        if (chatMessage.content.equalsIgnoreCase("success")) vh.actionLabel.setTextColor(Color.GREEN);
                                        else if (chatMessage.content.equalsIgnoreCase("failure") || chatMessage.content.equalsIgnoreCase("timeout")) vh.actionLabel.setTextColor(Color.RED);
                                    }

                                    // A fresh entry for the same message and action, keeping the
                                    // timer only if this bind started one.
                                    ChatMessage updatedMessage = new ChatMessage(message.getId(), message.getId(), cardName, cardDisplayName, clientActionName, null, startTimer ? countDownTimer : null);

                                    Hashtable actionsSetMap = new Hashtable();
                                    actionsSetMap.put(message.getId(), updatedMessage);

                                    // keepExisting is true, so replaceCachedAction only removes
                                    // the matching entry and does not append actionsSetMap.
                                    replaceCachedAction(actionsSetMap, this.message, cardName, cardDisplayName, clientActionName, true);
                                } else {
                                    // No outcome yet: the spinner replaces the label until a later
                                    // bind finds content.
                                    vh.actionProgressBar.setVisibility(View.VISIBLE);
                                    vh.actionLabel.setVisibility(View.GONE);
                                }
                                break;
                            } else vh.actionProgressBar.setVisibility(View.GONE);

                        }
                    }

                }

                // Set on every client_action row, whether or not a registry entry matched.
                vh.actionsParent.setOnClickListener(new ActionClickListener(this, clientActionName, cardDisplayName, cardName, 1));
            }

            // Add divider below each action in container
            if (position == (getItemCount() - 1)) vh.actionsDivider.setVisibility(View.GONE);
            else vh.actionsDivider.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = inflater.inflate(LayoutIds.siq_widget_actions_item, parent, false);
        ActionViewHolder vh = new ActionViewHolder(itemView);

        vh.actionsParent = itemView.findViewById(ViewIds.siq_chat_card_actions_parent);
        vh.actionLabel = itemView.findViewById(ViewIds.siq_chat_card_action_label);
        vh.actionLabel.setTypeface(ViewUtils.boldTypeface);
        vh.actionsDivider = itemView.findViewById(ViewIds.siq_chat_card_actions_divider);
        vh.actionProgressBar = itemView.findViewById(ViewIds.siq_chat_card_action_progressbar);
        return vh;
    }

    /**
     * Nothing changes per tick; only the end of a countdown updates the rows.
     */
    @Override
    public void onTick(int secsLeft) {

    }

    /**
     * Called with the entry whose countdown ended. The entry goes into a new map under its message
     * id, that map replaces the matching registry map at the end of the list, and the host's
     * binding adapter rebinds every row.
     */
    @Override
    public void onFinish(ChatMessage action) {
        // On the next bind, content "timeout" turns the label red and attachmentUrl "Timeout" is
        // shown as the localized timed-out string.
        action.content = "timeout";
        action.attachmentUrl = "Timeout";
        action.timestamp = 0L;

        Hashtable actionsSetMap = new Hashtable();
        actionsSetMap.put(action.messageId, action);

        ArrayList allRecentActionsJson = ActionRegistry.registry;
        if (allRecentActionsJson != null) {
            for (int i = 0; i < allRecentActionsJson.size(); i++) {
                Hashtable actionsSetContainer = (Hashtable) allRecentActionsJson.get(i);
                if (actionsSetContainer != null) {
                    ChatMessage actionContainer = (ChatMessage) actionsSetContainer.get(LiveChatUtil.getString(action.messageId));
                    if (actionContainer != null && actionContainer.text.equals(action.text) && actionContainer.chatId.equals(action.chatId) && actionContainer.senderId.equals(action.senderId)) {
                        // Unlike replaceCachedAction with keepExisting true, the updated map is
                        // always appended after the removal.
                        allRecentActionsJson.remove(i);
                        allRecentActionsJson.add(actionsSetMap);
                        break;
                    }
                }
            }
        }
        ActionRegistry.registry = allRecentActionsJson;
        RecyclerView.Adapter myBubblesAdapter = host.getBindingAdapter();
        // With no adapter, the registry is still updated but no rows rebind.
        if (myBubblesAdapter != null) myBubblesAdapter.notifyDataSetChanged();

    }
}
