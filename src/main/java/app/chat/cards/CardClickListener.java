/*
 * Handles taps on several chat card views, choosing the behaviour from kind and casting target,
 * data and extra to the types that kind expects. Kind 0 swaps the play or pause icon of an
 * AudioMessageViewHolder and starts a b_2 for its file. Kinds 1 and 2 pass the message's chat id,
 * id, key, file name and size to q_2.d().c, switch the holder to a cancel icon and rebind it. Any
 * other kind looks up the card action in ActionRegistry.registry the same way CardActionsAdapter
 * does.
 */
package app.chat.cards;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import app.resources.ChatMessage;
import app.resources.ChatRegistry;
import app.resources.DrawableIds;
import app.util.ViewUtils;
import app.widget.ActionRegistry;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

public final class CardClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;
    public final String key;
    public final Serializable extra;

    /**
     * extra is cast to Serializable here, which holds for the String that CardActionsAdapter
     * passes and for the File that kind 0 reads.
     */
    public CardClickListener(int kind, Object target, Object data, Object extra, String key) {
        this.kind = kind;
        this.target = target;
        this.key = key;
        this.data = data;
        this.extra = (Serializable) extra;
    }

    /**
     * Serves kinds 1 and 2, where data is the message and extra is the chat handed back to
     * bindMessage.
     */
    public CardClickListener(BaseChatViewHolder chatViewHolder, Message message, String defaultMediaDuration, SalesIQChat chat, int kind) {
        this.kind = kind;
        target = chatViewHolder;
        data = message;
        key = defaultMediaDuration;
        extra = chat;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                AudioMessageViewHolder that = (AudioMessageViewHolder) target;
                Message theMessage = (Message) data;
                File file = (File) extra;

                // When d_2.a holds a different key, the loader stored in e_2.a for that key is
                // updated with e_2.a(key), and the same value is saved in e_2.b before this file's
                // b_2 starts.
                String currentlyPlayingKey = com.zoho.livechat.android.utils.d_2.a;
                if (currentlyPlayingKey != null && !currentlyPlayingKey.equals(key)) {
                    ProgressUpdate oldLoader = (ProgressUpdate) com.zoho.livechat.android.utils.e_2.a.get(currentlyPlayingKey);
                    if (oldLoader != null) {
                        int progress = com.zoho.livechat.android.utils.e_2.a(currentlyPlayingKey);
                        oldLoader.updateProgress(progress, true);
                        int lastPlayed = com.zoho.livechat.android.utils.e_2.a(currentlyPlayingKey);
                        com.zoho.livechat.android.utils.e_2.b.put(currentlyPlayingKey, lastPlayed);
                    }
                }

                // The branch chooses only the icon and the first b_2 argument: -1 with the play
                // icon, or the seek bar's current progress with the pause icon.
                if (com.zoho.livechat.android.utils.d_2.c(key)) {
                    that.playPauseIcon.setImageDrawable(that.playIcon(that.isSent, theMessage.getComment() != null));
                    Uri fileUri = Uri.fromFile(file);
                    com.zoho.livechat.android.utils.b_2 tracker = new com.zoho.livechat.android.utils.b_2(-1, fileUri, key);
                    tracker.start();
                } else {
                    that.playPauseIcon.setImageDrawable(that.pauseIcon(that.isSent, theMessage.getComment() != null));
                    Uri fileUri = Uri.fromFile(file);
                    int progressFromBar = that.seekBar.getProgress();
                    com.zoho.livechat.android.utils.b_2 tracker = new com.zoho.livechat.android.utils.b_2(progressFromBar, fileUri, key);
                    tracker.start();
                }
                break;
            case 1:
                that = (AudioMessageViewHolder) target;
                theMessage = (Message) data;
                SalesIQChat videoChat = (SalesIQChat) extra;

                // The file name comes from s_2, built from the attachment's name and the message
                // id read as a long.
                com.zoho.livechat.android.utils.q_2.d().c(theMessage.getChatId(), theMessage.getId(), key, com.zoho.livechat.android.utils.s_2.INSTANCE.getFileName(theMessage.getAttachment().getFileName(), LiveChatUtil.getLong(theMessage.getId())), theMessage.getAttachment().getSize());

                // Hides the play and pause controls, then shows the resend layout with a white
                // cancel icon and the progress view before rebinding.
                that.resendLayout.setVisibility(View.VISIBLE);
                that.playPauseLayout.setVisibility(View.GONE);

                int cancelDrawableId = DrawableIds.salesiq_vector_cancel_light;
                that.actionIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(that.actionIcon.getContext(), cancelDrawableId, Color.WHITE));
                that.progressView.setVisibility(View.VISIBLE);
                that.bindMessage(videoChat, theMessage);
                break;
            case 2:
                ImageMessageHolder imageHolder = (ImageMessageHolder) target;
                Message imageMessage = (Message) data;
                SalesIQChat imageChat = (SalesIQChat) extra;

                // Skips the request when q_2.d().a already contains the message id, so repeated
                // taps on the same image do not repeat it.
                if (!com.zoho.livechat.android.utils.q_2.d().a.contains(imageMessage.getId())) {
                    com.zoho.livechat.android.utils.q_2.d().c(imageMessage.getChatId(), imageMessage.getId(), key, com.zoho.livechat.android.utils.s_2.INSTANCE.getFileName(imageMessage.getAttachment().getFileName(), LiveChatUtil.getLong(imageMessage.getId())), imageMessage.getAttachment().getSize());
                    int stopIcon = DrawableIds.salesiq_vector_cancel_light;
                    imageHolder.actionImage.setImageResource(stopIcon);
                    int padding = ViewUtils.dpToPx((float) 4);
                    imageHolder.actionImage.setPadding(padding, padding, padding, padding);
                    imageHolder.bindMessage(imageChat, imageMessage);
                }
                break;
            default:
                CardActionsAdapter adapter = (CardActionsAdapter) target;
                String chatId = (String) data;
                String senderId = (String) extra;

                // Here target is the adapter, data is the action label, extra is the action name
                // and key is the client action name.
                boolean found = false;
                ArrayList<Hashtable<String, ChatMessage>> registry = ActionRegistry.registry;
                if (registry != null && registry.size() > 0) {
                    for (int j = 0; j < registry.size(); j++) {
                        Hashtable value = registry.get(j);
                        if (value != null) {
                            ChatMessage dummy = (ChatMessage) value.get(adapter.message.getId());
                            // Uses the same three-field match as CardActionsAdapter, limited to
                            // the adapter's message id; the first hit sets found.
                            if (dummy != null && dummy.text.equals(key) && dummy.chatId.equals(chatId) && dummy.senderId.equals(senderId)) {
                                found = true;
                                break;
                            }
                        }
                    }
                }
                if (!found) {
                    ArrayList list = ChatRegistry.messages;
                }
                break;
        }
    }
}
