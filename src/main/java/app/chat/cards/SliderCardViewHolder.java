/*
 * Binds a slider chat card: text, an optional image, and a RangeSeekBar with a Done button. The
 * slider and button appear only while the message is the last one in a chat whose status is 2, 5
 * or 6. The constructor looks up views and applies fixed styling. bind sets the bar to single mode
 * for WidgetSlider and to range mode for any other type, labels the two ends from the input card
 * values, and keeps the indicator text in step with the bar. The card width and the position of
 * the time depend on whether anything beyond text is shown.
 */
package app.chat.cards;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.ui.customviews.slider.RangeSeekBar;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;
import app.dispatch.TextViewUtils;
import app.imageloader.ImageLoader;
import app.message.MessageUtils;
import app.model.MessageType;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.ui.DispatchingClickListener;
import app.util.ViewUtils;
import app.view.ColorUtils;
import chat.callbacks.CardActionListener;
import chat.callbacks.ChatActionHandler;

@SuppressWarnings("deprecation")
public final class SliderCardViewHolder extends BaseChatViewHolder {
    public final ImageView cardImage;
    public final RangeSeekBar seekBar;
    public final LinearLayout cardButton;
    public final LinearLayout statusLayout;
    public final LinearLayout sliderParent;
    public final TextView cardText;
    public final TextView indicatorText;
    public final TextView seekBarStartText;
    public final TextView seekBarEndText;
    public final TextView timeText;
    public final TextView flexTimeText;
    public final ConstraintLayout sliderContainer;
    public final ConstraintLayout flexSliderParent;
    /**
     * Fixed per holder; it decides between single mode and range mode, and how the indicator text
     * is formed.
     */
    public final MessageType messageType;
    public final ChatActionHandler chatActionHandler;
    public final CardActionListener cardActionHandler;
    public static final int DEFAULT_SLIDER_TYPE = 0;

    public SliderCardViewHolder(ConstraintLayout itemView, boolean isOperator, ChatActionHandler chatActionHandler, MessageType messageType, CardActionListener cardActionHandler) {
        super(itemView, isOperator);
        actionHandler = chatActionHandler;
        this.chatActionHandler = chatActionHandler;
        this.messageType = messageType;
        this.cardActionHandler = cardActionHandler;
        sliderContainer = itemView.findViewById(ViewIds.siq_chat_card_type_slider);
        // Clears any listener on the container, so a tap on the card body does nothing.
        sliderContainer.setOnClickListener(null);
        cardImage = itemView.findViewById(ViewIds.siq_chat_card_image);
        cardText = itemView.findViewById(ViewIds.siq_chat_card_text);
        cardText.setTypeface(ViewUtils.regularTypeface);
        BaseChatViewHolder.styleMessageText(cardText);
        sliderParent = itemView.findViewById(ViewIds.siq_chat_card_slider_parent);
        flexSliderParent = itemView.findViewById(ViewIds.siq_slider_widget_flex_parent);
        cardButton = itemView.findViewById(ViewIds.siq_chat_card_button);
        TextView txtButton = itemView.findViewById(ViewIds.siq_chat_card_button_text);
        // The button background is tinted with SRC_ATOP, and its Done label is drawn in the accent
        // colour.
        cardButton.getBackground().setColorFilter(ColorUtils.getColor(cardButton.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        txtButton.setTypeface(ViewUtils.mediumTypeface);
        txtButton.setText(StringRes.livechat_widgets_done);
        txtButton.setTextColor(ColorUtils.getAccentColor(txtButton.getContext()));
        seekBar = itemView.findViewById(ViewIds.siq_slider_seekbar);
        RelativeLayout seekBarIndicatorLayout = itemView.findViewById(ViewIds.siq_chat_card_slider_indicator);
        // The indicator background is built in code as a rectangle with 4dp rounded corners,
        // filled with the indicator colour resource.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(ViewUtils.dpToPx(4));
        shape.setColor(ColorUtils.getColor(itemView.getContext(), ColorRes.siq_chat_card_slider_indicator_backgroundcolor));
        ViewCompat.setBackground(seekBarIndicatorLayout, shape);
        indicatorText = itemView.findViewById(ViewIds.siq_chat_card_slider_indicator_text);
        indicatorText.setTypeface(ViewUtils.regularTypeface);
        seekBarStartText = itemView.findViewById(ViewIds.siq_slider_seekbar_start);
        seekBarStartText.setTypeface(ViewUtils.regularTypeface);
        seekBarEndText = itemView.findViewById(ViewIds.siq_slider_seekbar_end);
        seekBarEndText.setTypeface(ViewUtils.regularTypeface);
        statusLayout = itemView.findViewById(ViewIds.siq_slider_widget_status_layout);
        timeText = itemView.findViewById(ViewIds.siq_slider_widget_timetextview);
        timeText.setTypeface(ViewUtils.regularTypeface);
        flexTimeText = itemView.findViewById(ViewIds.siq_slider_widget_flex_timetextview);
        flexTimeText.setTypeface(ViewUtils.regularTypeface);
    }

    @Override
    public void bind(final SalesIQChat chat, final Message message) {
        super.bind(chat, message);
        // The background colour and maximum width are reapplied on every bind, so a recycled
        // holder cannot keep another card's values.
        BaseChatViewHolder.applyBackgroundColor(sliderContainer, ColorRes.siq_chat_message_backgroundcolor_operator);
        flexSliderParent.setMaxWidth(BaseChatViewHolder.getMaxCardWidth());
        TextViewUtils.setFormattedText(cardText, message.getMessage(), isOperator);
        boolean isTextOnly;
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && MessageUtils.getCardImage(message) != null) {
            isTextOnly = false;
            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImageScaled(cardImage, message.getMeta().getDisplayCard().getImage(), 12f);
        } else {
            isTextOnly = true;
            cardImage.setVisibility(View.GONE);
        }
        // A new listener is created on every bind, so a recycled holder's image tap refers to the
        // message currently bound.
        cardImage.setOnClickListener(new ClickDispatcher(23, this, message));
        if (message.isLastMessage() && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)) {
            sliderParent.setVisibility(View.VISIBLE);
            cardButton.setVisibility(View.VISIBLE);
            int sliderThumbColor = ColorUtils.getColor(itemView.getContext(), ColorRes.siq_chat_card_slider_thumbcolor);
            // The progress and dot colours are derived from the thumb colour, and the light dot
            // colour from white. One colour resource therefore themes the whole bar.
            int sliderProgressColor = ColorUtils.withAlpha(sliderThumbColor, 14);
            int sliderDotColor = ColorUtils.withAlpha(sliderThumbColor, 54);
            int sliderDotColorLight = ColorUtils.withAlpha(Color.WHITE, 54);
            List<Object> sliderValues;
            // A missing input card gives an empty list, so the tick array is empty and both end
            // labels become "".
            if (message.getMeta().getInputCard() != null) {
                sliderValues = message.getMeta().getInputCard().getValues();
            } else {
                sliderValues = new ArrayList<>();
            }

            if (messageType == MessageType.WidgetSlider) {
                seekBar.setSeekBarMode(1);
                // toArray into a String array requires every value to be a String; any other
                // element type throws ArrayStoreException.
                seekBar.setTickMarkTextArray(sliderValues.toArray(new String[sliderValues.size()]));
            } else {
                // Range mode uses a range interval of 1.0f.
                seekBar.setSeekBarMode(2);
                seekBar.setTickMarkTextArray(sliderValues.toArray(new String[sliderValues.size()]));
                seekBar.setRangeInterval(1.0f);
            }
            seekBar.setIndicatorShowMode(1);
            seekBar.setIndicatorBackgroundColor(sliderThumbColor);
            seekBar.setProgressColor(sliderProgressColor, sliderThumbColor);
            seekBar.setDotColor(sliderDotColor);
            seekBar.setDotColorLight(sliderDotColorLight);
            seekBar.setProgressHeight(ViewUtils.dpToPx(4));
            seekBar.setThumbDrawable(LiveChatUtil.changeDrawableColor(seekBar.getContext(), DrawableIds.salesiq_circle_bg, sliderThumbColor));

            // The Done button's tap is routed through a DispatchingClickListener with code 14 and
            // this holder.
            cardButton.setOnClickListener(new DispatchingClickListener(this, 14));
            // The first and last values label the two ends; for example, values "1", "5", "10"
            // give "1" and "10".
            String seekBarStart = sliderValues.isEmpty() ? "" : sliderValues.get(0).toString();
            seekBarStartText.setText(seekBarStart);
            String seekBarEnd = sliderValues.isEmpty() ? "" : sliderValues.get(sliderValues.size() - 1).toString();
            seekBarEndText.setText(seekBarEnd);

            // Single mode shows the first selected value, and range mode joins the values, so "2"
            // and "7" become "2 - 7". get(0) needs at least one selected value.
            ArrayList<String> selectedValues = seekBar.getValues();
            indicatorText.setText((messageType == MessageType.WidgetSlider) ? selectedValues.get(0) : TextUtils.join(" - ", selectedValues));
            // The listener repeats the same formatting as the bar moves, replacing any listener
            // set by an earlier bind.
            seekBar.setOnRangeChangeListener(values -> indicatorText.setText((messageType == MessageType.WidgetSlider) ? values.get(0) : TextUtils.join(" - ", values)));
            // A visible slider forces the 240dp layout even when no image is shown.
            isTextOnly = false;
        } else {
            cardButton.setVisibility(View.GONE);
            sliderParent.setVisibility(View.GONE);
        }

        String time = message.getFormattedClientTime();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) sliderContainer.getLayoutParams();
        // Text-only cards wrap their content and show the time in the flex time view, with the
        // status row hidden.
        if (isTextOnly) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            flexTimeText.setVisibility(View.VISIBLE);
            flexTimeText.setText(time);
            statusLayout.setVisibility(View.GONE);
            MessageUtils.setMaxTextWidth(28f, BaseChatViewHolder.getMaxCardWidth(), cardText);
        } else {
            // The card is fixed at 240dp and the text is capped at 240dp minus 28dp.
            params.width = ViewUtils.dpToPx(240);
            cardText.setMaxWidth(ViewUtils.dpToPx(240) - ViewUtils.dpToPx(28));

            // Only the last message shows its time in the status row; earlier ones show it in the
            // flex time view.
            if (message.isLastMessage()) {
                statusLayout.setVisibility(View.VISIBLE);
                flexTimeText.setVisibility(View.GONE);
                timeText.setText(time);
            } else {
                statusLayout.setVisibility(View.GONE);
                flexTimeText.setVisibility(View.VISIBLE);
                flexTimeText.setText(time);
            }
        }

        // The height always wraps content, and the params are set again so the width change above
        // takes effect.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        sliderContainer.setLayoutParams(params);
    }
}
