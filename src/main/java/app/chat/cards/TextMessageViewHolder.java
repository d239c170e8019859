/*
 * Shows one chat text message in a recycled row. The constructor finds the bubble, text, icons,
 * time and status views and saves the text's original padding. Each bind resets the width, padding
 * and icon visibility, then styles the row for an operator or a visitor. The text comes from the
 * unescaped message, or from a string resource when the message has a resource id. Operator
 * messages flagged by content moderation get an alert icon, a narrower width and muted text.
 * Visitor messages show a status icon built from the message status and read flag.
 */
package app.chat.cards;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat2.MessageLongClickListener;
import app.dispatch.TextViewUtils;
import app.resources.ColorRes;
import app.resources.StyleRes;
import app.resources.ViewIds;
import app.view.ColorUtils;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.domain.entities.MetaType;
import com.zoho.livechat.android.ui.customviews.MobilistenFlexboxLayout;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.i0_2;

import app.util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import chat.callbacks.CardActionListener;

/**
 * ViewHolder for text messages.
 * Handles rendering of MobilistenFlexboxLayout + TextView, timestamp, and status icons.
 */
public final class TextMessageViewHolder extends BaseChatViewHolder {

    public final MobilistenFlexboxLayout messageLayout;
    public final TextView messageText;
    public final ImageView systemIcon;
    public final ImageView statusIcon;
    public final TextView timeText;
    public final ConstraintLayout statusLayout;
    public final CardActionListener listener;

    public static final int DEFAULT_OFFSET = 0;

    /**
     * Padding from the layout, saved once so each bind can undo the padding that moderation
     * messages change.
     */
    private final int textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom;

    public TextMessageViewHolder(ConstraintLayout view, boolean isOperator, CardActionListener listener) {
        super(view, isOperator);
        this.listener = listener;

        // Find views in layout
        View messageLayoutView = view.findViewById(ViewIds.siq_message_layout);
        Intrinsics.checkNotNullExpressionValue(messageLayoutView, "view.findViewById(R.id.siq_message_layout)");
        this.messageLayout = (MobilistenFlexboxLayout) messageLayoutView;

        View messageTextLayoutView = view.findViewById(ViewIds.siq_msg_text_layout);
        Intrinsics.checkNotNullExpressionValue(messageTextLayoutView, "view.findViewById(R.id.siq_msg_text_layout)");
        ConstraintLayout messageTextLayout = (ConstraintLayout) messageTextLayoutView;

        View messageTextView = view.findViewById(ViewIds.siq_msg_text);
        Intrinsics.checkNotNullExpressionValue(messageTextView, "view.findViewById(R.id.siq_msg_text)");
        this.messageText = (TextView) messageTextView;
        
        // Setup text view
        setupTextView(messageText);
        this.textPaddingLeft = messageText.getPaddingLeft();
        this.textPaddingTop = messageText.getPaddingTop();
        this.textPaddingRight = messageText.getPaddingRight();
        this.textPaddingBottom = messageText.getPaddingBottom();

        View systemIconView = view.findViewById(ViewIds.siq_system_generated_indication_icon);
        Intrinsics.checkNotNullExpressionValue(systemIconView, "view.findViewById(R.id.s\u2026enerated_indication_icon)");
        this.systemIcon = (ImageView) systemIconView;

        View statusIconView = view.findViewById(ViewIds.siq_message_status_icon);
        Intrinsics.checkNotNullExpressionValue(statusIconView, "view.findViewById(R.id.siq_message_status_icon)");
        this.statusIcon = (ImageView) statusIconView;

        // These views are looked up through itemView
        View timeTextView = itemView.findViewById(ViewIds.siq_message_timetextview);
        Intrinsics.checkNotNullExpressionValue(timeTextView, "itemView.findViewById(R.\u2026siq_message_timetextview)");
        this.timeText = (TextView) timeTextView;

        View statusLayoutView = itemView.findViewById(ViewIds.siq_message_status_layout);
        Intrinsics.checkNotNullExpressionValue(statusLayoutView, "itemView.findViewById(R.\u2026iq_message_status_layout)");
        this.statusLayout = (ConstraintLayout) statusLayoutView;

        // Setup time text typeface
        timeText.setTypeface(ViewUtils.regularTypeface);
    }

    @Override
    public void bind(SalesIQChat chat, Message message) {
        super.bind(chat, message);

        // Both widths start at the available width minus 28dp on every bind, which undoes any
        // moderation narrowing left by a previous message. For example, 1000px available with 28dp
        // converting to 84px gives 916px.
        messageLayout.setMaxWidth(getAvailableWidth() - ViewUtils.dpToPx(28));
        messageText.setMaxWidth(getAvailableWidth() - ViewUtils.dpToPx(28));
        messageText.setVisibility(View.VISIBLE);
        messageText.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
        systemIcon.setVisibility(View.GONE);

        String dataText = message.getMessage();
        String messageString = LiveChatUtil.unescapeHtml(dataText);

        // Setup text appearance and status based on operator/visitor
        if (isOperator) {
            // Operator message styling
            messageText.setTextAppearance(StyleRes.Theme_SalesIQ_TextStyle_LeftMessage);
            timeText.setTextColor(ColorUtils.getColor(timeText.getContext(), ColorRes.siq_chat_message_time_textcolor_operator));
            // Hide status icon for operator messages
            statusIcon.setVisibility(View.GONE);
        } else {
            // Visitor message styling
            messageText.setTextAppearance(StyleRes.Theme_SalesIQ_TextStyle_RightMessage);
            timeText.setTextColor(ColorUtils.getColor(timeText.getContext(), ColorRes.siq_chat_message_time_textcolor_visitor));
            // Show and update status icon for visitor messages
            statusIcon.setVisibility(View.VISIBLE);
            // Comparing with true treats a null read flag as unread.
            updateStatusIcon(statusIcon, message.getStatus(), Intrinsics.areEqual(true, message.isRead()));
        }

        // Handle RTL padding
        if (i0_2.b()) {
            // The 12dp status padding goes on the right when i0_2.b() is true and on the left
            // otherwise.
            statusLayout.setPadding(0, 0, ViewUtils.dpToPx(12), 0);
        } else {
            statusLayout.setPadding(ViewUtils.dpToPx(12), 0, 0, 0);
        }

        messageText.setTypeface(ViewUtils.regularTypeface);

        // A string resource id overrides the message text; the unescaped text is kept only when
        // there is no id.
        Number stringRes = message.getMessageStringResourceId();
        if(stringRes != null) {
            String string = itemView.getResources().getString(stringRes.intValue());
            if (string != null) {
                messageString = string;
            }
        }

        TextViewUtils.setFormattedText(messageText, messageString, isOperator);

        // Only operator messages whose meta type is one of the three content-moderation types get
        // the alert styling.
        if(isOperator && message.getMeta() != null && (message.getMeta().getMetaType() == MetaType.ContentModerationWaring || message.getMeta().getMetaType() == MetaType.ContentModerationClose || message.getMeta().getMetaType() == MetaType.ContentModerationBlock)) {
            systemIcon.setVisibility(View.VISIBLE);

            int systemIconSize = ViewUtils.dpToPx(24);
            // The bubble is narrowed first by the 24dp icon, then the text copies the new bubble
            // width. For example, 916px minus 72px gives 844px for both.
            messageLayout.setMaxWidth(messageLayout.getMaxWidth() - systemIconSize);
            messageText.setMaxWidth(messageLayout.getMaxWidth());

            // The text's left padding becomes 6dp, and its top, right and bottom padding are
            // copied from the bubble. The status padding is put on the left whatever i0_2.b()
            // returned.
            messageText.setPadding(ViewUtils.dpToPx(6), messageLayout.getPaddingTop(), messageLayout.getPaddingRight(), messageLayout.getPaddingBottom());
            statusLayout.setPadding(ViewUtils.dpToPx(12), 0, 0, 0);
            messageText.setTextColor(ColorUtils.getColor(messageText.getContext(), android.R.attr.textColorSecondary));
            systemIcon.setColorFilter(ColorUtils.getColor(systemIcon.getContext(), ColorRes.siq_chat_abusealert_iconcolor), PorterDuff.Mode.SRC_ATOP);
        }

        // Setup long click listener
        messageText.setOnLongClickListener(new MessageLongClickListener(this, message, 1));

        // Set timestamp
        String clientTime = message.getFormattedClientTime();
        // Shows the client time already formatted by the message.
        timeText.setText(clientTime);
    }
}
