package app.chat.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import app.messages.MessageStatus;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.StringRes;
import app.util.ViewUtils;
import app.view.ColorUtils;
import chat.callbacks.CardActionListener;
import chat.callbacks.ChatActionHandler;

/**
 * Base of the chat screen's message rows; chatHandler (chatActionHandler, actionHandler in some rows) is the screen
 * that row actions are sent to.
 * The static helpers size, style and time-stamp the rows the same way for every card.
 */
public class BaseChatViewHolder extends RecyclerView.ViewHolder {
    public ChatActionHandler chatHandler, chatActionHandler, actionHandler;
    public CardActionListener cardActionListener;
    /** A row's suggestion chips, hidden once one is sent. */
    public View suggestionsView;
    /** The row's side (an operator's message), under the names the rows read it by. */
    public final boolean isOperator, isIncoming, isSent, operator, isOperatorMessage, incoming, flexEnabled, leftAligned;

    public BaseChatViewHolder(View itemView, boolean isOperator) {
        super(itemView);
        this.isOperator = isIncoming = isSent = operator = isOperatorMessage = incoming = flexEnabled = leftAligned = isOperator;
    }

    /** The hook every row binds its views in (after calling super); the rows share no views. */
    public void bind(SalesIQChat chat, Message message) {
    }

    /** The adapter's entry point: runs bind, whichever of the two a row overrides. */
    public void bindMessage(SalesIQChat chat, Message message) {
        bind(chat, message);
    }

    /**
     * A media row's action icon (file, audio, image): a failed upload is sent again with its local file (the listener
     * is the chat screen); an attachment not being downloaded is downloaded (q_2); then the row is bound again.
     */
    public void handleAction(SalesIQChat chat, Message message, ImageView actionIcon, CardActionListener listener, ActionCallback callback) {
        Message.Extras extras = message.getExtras();
        Message.Attachment attachment = message.getAttachment();
        if (message.getStatus() == MessageStatus.Failure) {
            if (listener instanceof com.zoho.livechat.android.modules.messages.ui.ChatFragment && extras != null && extras.getLocalFilePath() != null) {
                ((com.zoho.livechat.android.modules.messages.ui.ChatFragment) listener).getChatViewModel().p(message.getConversationId(), message.getChatId(),
                        chat.getVisitorid(), message.getMessage(), message.getMessageType(), message.getId(), attachment, extras,
                        new java.io.File(extras.getLocalFilePath()), false);
            }
        } else if (attachment != null && !com.zoho.livechat.android.utils.q_2.d().a.contains(message.getId())) {
            try {
                String url = app.api.ChatApi.getBaseUrl() + String.format("/visitor/v2/%1$s/conversations/%2$s/download", com.zoho.livechat.android.utils.LiveChatUtil.getScreenName(), chat.getVisitorid())
                        + "?url=" + java.net.URLEncoder.encode(attachment.getUrl(), "UTF-8") + "&file_size=" + attachment.getSize() + "&file_name=" + java.net.URLEncoder.encode(attachment.getFileName(), "UTF-8");
                com.zoho.livechat.android.utils.q_2.d().c(message.getChatId(), message.getId(), url,
                        com.zoho.livechat.android.utils.s_2.INSTANCE.getFileName(attachment.getFileName(), com.zoho.livechat.android.utils.LiveChatUtil.getLong(message.getId())), attachment.getSize());
                actionIcon.setImageResource(DrawableIds.salesiq_vector_cancel_light);
            } catch (Exception e) {
                com.zoho.livechat.android.utils.LiveChatUtil.log(e);
            }
        }
        callback.onDone(chat, message);
    }

    /** Shows the icon of the message status (see setStatusIcon). */
    public void applyStatus(ImageView statusIcon, MessageStatus status, Boolean isRead) {
        setStatusIcon(statusIcon, status, Boolean.TRUE.equals(isRead));
    }

    public void showMinimumSelectionHint(int minimumSelection) {
        Toast.makeText(itemView.getContext(), itemView.getContext().getString(StringRes.minimum_selections_is_required, minimumSelection), Toast.LENGTH_SHORT).show();
    }

    /** A row's widest bubble: the screen less 80dp for the avatar and the margins. */
    public static int getMaxWidth() {
        return ViewUtils.getScreenWidth() - ViewUtils.dpToPx(80f);
    }

    public static int getMaxCardWidth() { return getMaxWidth(); }

    public static int maxCardWidth() { return getMaxWidth(); }

    public static int getMaxMessageWidth() { return getMaxWidth(); }

    public static int getMessageMaxWidth() { return getMaxWidth(); }

    public static int getAvailableWidth() { return getMaxWidth(); }

    /** Message text of a card: regular typeface, primary text and accent link colours. */
    public static void applyTextStyle(TextView textView) {
        textView.setTypeface(ViewUtils.regularTypeface);
        textView.setTextColor(ColorUtils.getColor(textView.getContext(), android.R.attr.textColorPrimary));
        textView.setLinkTextColor(ColorUtils.getColor(textView.getContext(), ColorRes.colorAccent));
    }

    public static void styleMessageText(TextView textView) { applyTextStyle(textView); }

    public static void applyMessageTextStyle(TextView textView) { applyTextStyle(textView); }

    public static void applyTypeface(TextView textView) { applyTextStyle(textView); }

    public static void setupTextView(TextView textView) { applyTextStyle(textView); }

    /** A bubble of the colour the theme attribute holds, with 12dp corners. */
    public static void applyBackgroundColor(View view, int colorAttr) {
        applyRoundedBackground(view, ViewUtils.dpToPx(12f), colorAttr);
    }

    public static void setCardBackground(View view, int colorAttr) { applyBackgroundColor(view, colorAttr); }

    public static void applyRoundedBackground(View view, int radius, int colorAttr) {
        view.setBackground(ColorUtils.createRoundedBackground(ColorUtils.getColor(view.getContext(), colorAttr), radius, 0, 0));
    }

    public static void applyButtonStyle(View view, int radius, int colorAttr) { applyRoundedBackground(view, radius, colorAttr); }

    public static void setButtonBackground(View view, int radius, int colorAttr) { applyRoundedBackground(view, radius, colorAttr); }

    /**
     * Shows the message time: beside the text (flexTime) for a text-only card, under the card
     * (time) otherwise; where only one of the two views is given, that one shows.
     */
    public static void bindTimeViews(Message message, boolean textOnly, View card, TextView flexTime, TextView time) {
        String clientTime = message.getFormattedClientTime();
        if (flexTime != null) {
            flexTime.setText(clientTime);
            flexTime.setVisibility(textOnly || time == null ? View.VISIBLE : View.GONE);
        }
        if (time != null) {
            time.setText(clientTime);
            time.setVisibility(!textOnly || flexTime == null ? View.VISIBLE : View.GONE);
        }
    }

    public static void bindTimeView(Message message, boolean textOnly, View card, TextView flexTime, TextView time) { bindTimeViews(message, textOnly, card, flexTime, time); }

    public static void layoutTimeViews(Message message, boolean textOnly, View card, TextView flexTime, TextView time) { bindTimeViews(message, textOnly, card, flexTime, time); }

    public static void positionTimeViews(Message message, boolean textOnly, View card, TextView flexTime, TextView time) { bindTimeViews(message, textOnly, card, flexTime, time); }

    public static void applyTimeTexts(Message message, boolean textOnly, View card, TextView flexTime, TextView time) { bindTimeViews(message, textOnly, card, flexTime, time); }

    /** Clock while sending or uploading, error icon on failure, tick once sent (accent once read). */
    public static void setStatusIcon(ImageView icon, MessageStatus status, boolean isRead) {
        if (status == MessageStatus.Failure) {
            icon.setImageResource(DrawableIds.salesiq_failed_icon);
            icon.clearColorFilter();
        } else if (status == MessageStatus.Sent) {
            icon.setImageResource(DrawableIds.salesiq_read);
            icon.setColorFilter(ColorUtils.getColor(icon.getContext(), isRead ? ColorRes.colorAccent : ColorRes.siq_chat_message_time_textcolor_visitor));
        } else {
            icon.setImageResource(DrawableIds.salesiq_sending);
            icon.setColorFilter(ColorUtils.getColor(icon.getContext(), ColorRes.siq_chat_message_time_textcolor_visitor));
        }
    }

    public static void setStatus(ImageView icon, MessageStatus status, boolean isRead) { setStatusIcon(icon, status, isRead); }

    public static void updateStatusIcon(ImageView icon, MessageStatus status, boolean isRead) { setStatusIcon(icon, status, isRead); }
}
