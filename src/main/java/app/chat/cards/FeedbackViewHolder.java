/*
 * Renders a chat feedback card made of a message line, an optional rated icon with a rounded
 * background, a feedback button and a time label. The constructor looks up the views once, styles
 * the button with a ripple and wires the rating layout to a DispatchingClickListener tagged 9.
 * bind then chooses visibility, text and icon from the message attachment. The card hides itself
 * for an attachment that is neither rated nor marked expired. Otherwise it shows the rating
 * response, the feedback response, or the thanking response with the button visible.
 */
package app.chat.cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.chatui2.DispatchingClickListener;
import app.resources.ColorRes;
import app.resources.ViewIds;
import app.view.AppUtils;
import app.view.ColorUtils;
import chat.callbacks.CardActionListener;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.CoroutineUtils;
import com.zoho.livechat.android.utils.i0_2;
import com.zoho.livechat.android.utils.LiveChatUtil;
import app.util.ViewUtils;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import java.util.Arrays;

public final class FeedbackViewHolder extends BaseChatViewHolder {
    public final ConstraintLayout layout;
    public final TextView messageView;
    public final View ratingLayout;
    public final Group ratedIconGroup;
    public final ImageView ratingIcon;
    public final ConstraintLayout flexLayout;
    public final TextView buttonText;
    public Message message;
    public final TextView timeView;

    public FeedbackViewHolder(ConstraintLayout view, boolean fd, CardActionListener chatEventHandler) {
        super(view, fd);
        ConstraintLayout findViewById = view.findViewById(ViewIds.siq_msg_feedback_layout_parent);
        this.layout = findViewById;
        View findViewById2 = view.findViewById(ViewIds.siq_msg_feedback);
        this.messageView = (TextView) findViewById2;
        this.messageView.setTypeface(ViewUtils.regularTypeface);
        View findViewById3 = this.itemView.findViewById(ViewIds.siq_msg_rating_layout);
        this.ratingLayout = findViewById3;
        View findViewById4 = this.itemView.findViewById(ViewIds.siq_feedback_rated_icon_group);
        this.ratedIconGroup = (Group) findViewById4;
        View findViewById5 = this.itemView.findViewById(ViewIds.siq_msg_rating_icon);
        this.ratingIcon = (ImageView) findViewById5;
        View findViewById6 = this.itemView.findViewById(ViewIds.msg_flex_layout);
        this.flexLayout = (ConstraintLayout) findViewById6;
        View findViewById7 = view.findViewById(ViewIds.siq_feedback_button_text);
        this.buttonText = (TextView) findViewById7;
        this.buttonText.setTypeface(ViewUtils.mediumTypeface);
        // 12 dp in pixels, used for the last four entries of the radii array passed to the
        // button's ripple background; the first four entries stay zero.
        float a = ViewUtils.dpToPx(12.0f);
        AppUtils.setRippleBackgroundDefaults(this.buttonText, ColorUtils.getColor(this.buttonText.getContext(), ColorRes.siq_chat_feedback_buttonlayout_background_color), new float[]{0.0f, 0.0f, 0.0f, 0.0f, a, a, a, a}, true, 0, 8);
        View findViewById8 = this.itemView.findViewById(ViewIds.siq_feedback_timetextview);
        this.timeView = (TextView) findViewById8;
        this.timeView.setTypeface(ViewUtils.regularTypeface);
        // The rating layout's listener is set once here with the chat event handler, while the
        // button's listener is replaced on every bind with the current chat.
        this.ratingLayout.setOnClickListener(new DispatchingClickListener(9, this, chatEventHandler));
    }

    @Override
    public void bind(SalesIQChat chat, Message message) {
        Message.Attachment attachment = message.getAttachment();
        // The card is hidden only when an attachment exists, its expired flag is anything but
        // Boolean.TRUE (null included), and it has no rating. With no attachment, an expired card
        // or a rated one, binding goes on. The early return skips super.bind and leaves the
        // message field unchanged.
        if (attachment != null && ((message.getAttachment().isFeedbackCardExpired() != Boolean.TRUE) && message.getAttachment().getRating() == null)) {
            this.layout.setVisibility(8);
            return;
        }
        this.layout.setVisibility(0);
        super.bind(chat, message);
        this.message = message;
        // The rated icon group is hidden at the start of every bind, so a recycled holder does not
        // keep an icon from an earlier rated card.
        this.ratedIconGroup.setVisibility(8);
        // Widths derive from the shared maximum message width. With a 600 px maximum at density 2,
        // the card may reach 640 px, the flex layout 600 px and the text 544 px.
        this.layout.setMaxWidth(BaseChatViewHolder.getMaxMessageWidth() + ViewUtils.dpToPx(20.0f));
        this.flexLayout.setMaxWidth(BaseChatViewHolder.getMaxMessageWidth());
        this.messageView.setMaxWidth(BaseChatViewHolder.getMaxMessageWidth() - ViewUtils.dpToPx(28.0f));

        // A rating of 0 stands for unrated; the rating message stays null when there is no
        // attachment.
        int rating = 0;
        String feedbackResponse = null;
        if (message.getAttachment() != null) {
            if (message.getAttachment().getRating() != null) {
                rating = message.getAttachment().getRating();
            }
            feedbackResponse = message.getAttachment().getRatingMessage();
        }
        this.buttonText.setOnClickListener(new DispatchingClickListener(10, this, chat));
        int ratedColor = 0;
        // Ratings 1, 2 and 3 resolve the sad, neutral or happy icon entry to the id later used to
        // load the drawable. Any other value leaves the id at 0, so no icon is drawn, although the
        // rating text is still shown.
        if (rating != 1) {
            if (rating != 2) {
                if (rating == 3) {
                    ratedColor = ColorUtils.resolveResourceId(this.itemView.getContext(), ColorRes.siq_feedback_rating_happy_icon);
                }
            } else {
                ratedColor = ColorUtils.resolveResourceId(this.itemView.getContext(), ColorRes.siq_feedback_rating_neutral_icon);
            }
        } else {
            ratedColor = ColorUtils.resolveResourceId(this.itemView.getContext(), ColorRes.siq_feedback_rating_sad_icon);
        }
        if (rating != 0) {
            this.messageView.setText(LiveChatUtil.getRatingResponse(this.buttonText.getContext(), rating));
            // A value that is not above 0 means nothing was resolved, and a null drawable likewise
            // leaves the icon group hidden.
            if (ratedColor > 0) {
                View ratingView = this.ratingLayout;
                Resources resources = this.itemView.getResources();
                Resources.Theme theme = this.itemView.getContext().getTheme();
                Drawable drawable = ResourcesCompat.getDrawable(resources, ratedColor, theme);
                if (drawable != null) {
                    this.ratedIconGroup.setVisibility(0);
                    // When i0_2.b() returns true, the icon and the rating layout shift 18 dp to
                    // the right; otherwise they shift 18 dp to the left. Both move by the same
                    // amount, so they stay aligned.
                    if (i0_2.b()) {
                        this.ratingIcon.setTranslationX(ViewUtils.dpToPx(18.0f));
                        ratingView.setTranslationX(ViewUtils.dpToPx(18.0f));
                    } else {
                        this.ratingIcon.setTranslationX(-ViewUtils.dpToPx(18.0f));
                        ratingView.setTranslationX(-ViewUtils.dpToPx(18.0f));
                    }
                    this.ratingIcon.setImageDrawable(drawable);
                    this.ratingIcon.setVisibility(0);
                    // Rounded, outlined background behind the rating icon
                    Context context = ratingView.getContext();
                    GradientDrawable background = new GradientDrawable();
                    // All eight radii are 20 dp, so every corner has the same rounding, and the
                    // 0.67 dp stroke uses the operator message color as an outline.
                    float radius = ViewUtils.dpToPx(20.0f);
                    float[] radii = new float[8];
                    Arrays.fill(radii, radius);
                    background.setCornerRadii(radii);
                    background.setColor(ColorUtils.getColor(context, ColorRes.siq_chat_card_rattedview_background_color));
                    background.setStroke(ViewUtils.dpToPx(0.67f), ColorUtils.getColor(context, ColorRes.siq_chat_message_backgroundcolor_operator));
                    ViewCompat.setBackground(ratingView, background);
                }
            }
            this.buttonText.setVisibility(8);
        } else {
            // The button stays visible only when there is no rating and no non-empty rating
            // message.
            if (feedbackResponse != null && feedbackResponse.length() > 0) {
                this.messageView.setText(LiveChatUtil.getFeedbackResponse(chat, this.messageView.getContext()));
                this.buttonText.setVisibility(8);
            } else {
                this.messageView.setText(LiveChatUtil.getThankingResponse(chat, this.messageView.getContext()));
                this.buttonText.setVisibility(0);
            }
        }
        Message.Attachment attachment1 = message.getAttachment();
        // The feedback time, read as epoch milliseconds, is shown in the default locale's short
        // time format. Without an attachment or feedback time, the message's own formatted client
        // time is used.
        this.timeView.setText((attachment1 == null || (message.getAttachment().getFeedbackTime() == null)) ? message.getFormattedClientTime() : java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(new java.util.Date(message.getAttachment().getFeedbackTime())));
    }
}
