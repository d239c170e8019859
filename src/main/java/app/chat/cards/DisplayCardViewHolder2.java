/*
 * Binds a display card message: formatted text, an optional rounded image, and a wrap of tappable
 * phrase chips. Phrases appear only while the chat status is 2, 6 or 5. When the message is the
 * last one and a department form, department chips built through ChatCardAdapter replace the
 * phrases. Taps on the image and phrases go through ClickDispatcher, and the width of the text
 * column depends on whether an image is shown.
 */
package app.chat.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.callbacks.CardActionListener;
import chat.callbacks.ChatActionHandler;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.ui.customviews.FlowLayout;
import app.util.ViewUtils;
import app.dispatch.TextViewUtils;
import app.message.MessageUtils;
import app.imageloader.ImageLoader;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.view.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import app.chat.ui.ChatCardAdapter;
import app.json.JsonUtil;
import com.zoho.livechat.android.models.Department;

public final class DisplayCardViewHolder2 extends BaseChatViewHolder implements android.view.View.OnClickListener {
    public final ChatActionHandler actionHandler;
    public final CardActionListener inputCallback;
    public final ImageView cardImage;
    public final ConstraintLayout typePhrasesLayout;
    public final TextView cardText;
    public final FlowLayout phrasesLayout;
    public final TextView timeText;

    public DisplayCardViewHolder2(ConstraintLayout root, boolean incoming, ChatActionHandler actionHandler, CardActionListener inputCallback) {
        super(root, incoming);
        // The handler is stored both in the inherited chatActionHandler and in this class's own
        // field.
        this.chatActionHandler = actionHandler;
        this.actionHandler = actionHandler;
        this.inputCallback = inputCallback;

        this.cardImage = root.findViewById(ViewIds.siq_chat_card_image);
        this.typePhrasesLayout = root.findViewById(ViewIds.siq_chat_card_type_phrases);
        this.cardText = root.findViewById(ViewIds.siq_chat_card_text);
        this.cardText.setTypeface(ViewUtils.regularTypeface);
        applyTextStyle(this.cardText);
        this.phrasesLayout = root.findViewById(ViewIds.siq_phrases_flowlayout);
        this.timeText = root.findViewById(ViewIds.siq_attachment_timetextview);
        this.timeText.setTypeface(ViewUtils.regularTypeface);
    }
    @Override
    public void bind(SalesIQChat chat, Message message) {
        super.bind(chat, message);
        TextViewUtils.setFormattedText(cardText, message.getMessage(), incoming);

        boolean noImage = true;
        // The image shows only when meta, its display card and MessageUtils.getCardImage are all
        // non-null; 0 and 8 are View.VISIBLE and View.GONE.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && (MessageUtils.getCardImage(message) != null)) {
            cardImage.setVisibility(0);
            ImageLoader.loadImageScaled(cardImage, message.getMeta().getDisplayCard().getImage(), 12F);
            noImage = false;
        } else cardImage.setVisibility(8);

        // Set even when the image is hidden.
        cardImage.setOnClickListener(new ClickDispatcher(18, this, message));

        // Hidden by default, so a recycled holder does not keep chips from an earlier message.
        phrasesLayout.setVisibility(8);

        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null) {
            // Chips are rebuilt only for chat status 2, 6 or 5; for any other status the layout
            // stays hidden.
            if (chat.getStatus() == 2 ||
                    chat.getStatus() == 6 ||
                    chat.getStatus() == 5) {
                // Cleared before adding, so chips from a previous bind are not duplicated.
                phrasesLayout.removeAllViews();
                List<Message.Meta.DisplayCard.Phrase> phrases = message.getMeta().getDisplayCard().getPhrases();
                // A null or empty list leaves the layout hidden; a list of only blank phrases
                // shows it empty.
                if (phrases != null && phrases.size() > 0) {
                    phrasesLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < phrases.size(); i++) {
                        Message.Meta.DisplayCard.Phrase phrase = phrases.get(i);
                        if (phrase.getText() == null || phrase.getText().isEmpty())
                            continue;
                        String text = phrase.getText();

                        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
                        // Inflated without a parent, so the wrap-content FrameLayout params are
                        // set on the inner parent view by hand.
                        View suggestionView = inflater.inflate(LayoutIds.siq_item_bot_suggestions, null);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout suggestionParent = suggestionView.findViewById(ViewIds.siq_suggestion_parent);
                        suggestionParent.setLayoutParams(params);
                        // Pill background: 20 dp corner radius and 1.5 dp stroke, with fill and
                        // stroke colors from the suggestion-view color resources.
                        suggestionParent.setBackground(ColorUtils.createRoundedBackground(ColorUtils.getColor(suggestionParent.getContext(),ColorRes.siq_chat_card_suggestionview_backgroundcolor), ViewUtils.dpToPx(20F), ViewUtils.dpToPx(1.5F), ColorUtils.getColor(suggestionParent.getContext(),ColorRes.siq_chat_card_suggestionview_strokecolor)));

                        RelativeLayout suggestion = suggestionView.findViewById(ViewIds.siq_suggestion_view);
                        TextView textView = suggestionView.findViewById(ViewIds.siq_suggestion_text);
                        textView.setTypeface(ViewUtils.regularTypeface);
                        textView.setText(text);

                        // The tap hands this phrase's text to a ClickDispatcher.
                        suggestion.setOnClickListener(new ClickDispatcher(19, this, text));
                        phrasesLayout.addView(suggestionView);
                    }
                }
            }
        }

        // A pre-chat form's department question (the last message) offers its departments (meta.suggestions) as the
        // department chips of ChatCardAdapter, whose tap changes the chat's department; the chat is then in the form.
        if (message.isDepartmentForm() && message.isLastMessage()) {
            // Removes any phrase chips added above, whatever the chat status.
            phrasesLayout.removeAllViews();
            phrasesLayout.setVisibility(View.VISIBLE);
            // meta.getSuggestions() is parsed by Gson as a JSON array of Department and wrapped in
            // a mutable list; 4 goes to the constructor and again as the view type.
            ChatCardAdapter departments = new ChatCardAdapter(this, new ArrayList<>(Arrays.asList(JsonUtil.gson.fromJson(message.getMeta().getSuggestions(), Department[].class))), 4);
            for (int i = 0; i < departments.getItemCount(); i++) {
                // The adapter is driven by hand, because the flow layout is not a RecyclerView:
                // each chip is created and bound through it, then its item view is added.
                RecyclerView.ViewHolder chip = departments.onCreateViewHolder(phrasesLayout, 4);
                departments.onBindViewHolder(chip, i);
                phrasesLayout.addView(chip.itemView);
            }
        }

        ConstraintLayout.LayoutParams typePhrasesParams = (ConstraintLayout.LayoutParams) typePhrasesLayout.getLayoutParams();
        // Without an image the text column wraps its content; with one it is fixed at 240 dp.
        if (noImage) typePhrasesParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        else typePhrasesParams.width = ViewUtils.dpToPx(240F);
        typePhrasesParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        typePhrasesLayout.setLayoutParams(typePhrasesParams);

        timeText.setText(message.getFormattedClientTime());
    }

    /**
     * Left empty; this card's taps go through the ClickDispatcher listeners set in bind.
     */
    @Override
    public void onClick(View v) {
    }
}
