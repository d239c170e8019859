/*
 * Handles a tap on one option of a selection card. On a single-selection card the tap sends the
 * option at once. Otherwise it toggles the option in the host's selection state, recolours the
 * option, and sets the host's button to full or dimmed opacity by comparing the count with
 * minSelections. Options with a value are kept in host.selectedOptions as id/text tables matched
 * on text ignoring case; options without a value are kept by their text alone in
 * host.selectedLabels.
 */
package app.chat.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.model.MessageType;
import app.resources.ColorRes;
import app.resources.StringRes;
import app.view.ColorUtils;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.Hashtable;

public final class SelectionClickListener implements View.OnClickListener {
    public final SelectionCardHolder host;
    public final String text;
    public final String value;
    public final LinearLayout container;
    public final TextView label;
    /**
     * A maxSelections of 0 means there is no upper limit on how many options can be chosen.
     */
    public final int maxSelections;
    public final CardView card;
    public final int minSelections;

    public SelectionClickListener(
            SelectionCardHolder host,
            String text,
            String value,
            LinearLayout container,
            TextView label,
            int maxSelections,
            CardView card,
            int minSelections) {
        this.host = host;
        this.text = text;
        this.value = value;
        this.container = container;
        this.label = label;
        this.maxSelections = maxSelections;
        this.card = card;
        this.minSelections = minSelections;
    }

    @Override
    public void onClick(View v) {
        // Single selection keeps no local state, and the tap is silently ignored when
        // actionHandler is null.
        if (host.messageType == MessageType.WidgetSingleSelection) {
            if (host.actionHandler != null) {
                ((ChatFragment) host.actionHandler).sendUserMessage(text, MessageType.WidgetSingleSelection, text, value);
            }
            return;
        }

        if (value != null) {
            boolean found = false;

            // Only the first entry whose text matches ignoring case is removed, and the loop
            // breaks at once, so removing during iteration cannot skip elements.
            for (int i = 0; i < host.selectedOptions.size(); i++) {
                Hashtable<String, String> data = host.selectedOptions.get(i);
                if (data != null && text.equalsIgnoreCase(LiveChatUtil.getString(data.get("text")))) {
                    found = true;
                    host.selectedOptions.remove(i);
                    container.setBackgroundColor(ColorUtils.getColor(container.getContext(), ColorRes.siq_chat_card_multipleselection_unselected_backgroundcolor));
                    label.setTextColor(ColorUtils.getColor(label.getContext(), ColorRes.siq_chat_card_multipleselection_unselected_textcolor));
                    break;
                }
            }
            if (!found) {
                // Example: with maxSelections 3 and three options chosen, tapping a fourth shows
                // the limit toast. Tapping a chosen one first drops the count to 2 and frees a
                // slot.
                if (maxSelections == 0 || host.selectedOptions.size() != maxSelections) {
                    Hashtable<String, String> data = new Hashtable<>();
                    data.put("id", value);
                    data.put("text", text);
                    host.selectedOptions.add(data);
                    container.setBackgroundColor(ColorUtils.getColor(container.getContext(), ColorRes.siq_chat_card_multipleselection_selected_backgroundcolor));
                    label.setTextColor(ColorUtils.getColor(label.getContext(), ColorRes.siq_chat_card_multipleselection_selected_textcolor));
                } else {
                    Toast.makeText(card.getContext(), StringRes.livechat_widgets_select_limit_exceed, Toast.LENGTH_SHORT).show();
                }
            }
            // The button is fully opaque once at least minSelections options are chosen and dimmed
            // to 0.38 below that; with minSelections 2 and one choice it stays dimmed. The alpha
            // is recomputed even when the tap was refused.
            if (host.selectedOptions.size() >= minSelections) {
                host.buttonText.setAlpha(1.0f);
            } else {
                host.buttonText.setAlpha(0.38f);
            }

        } else {
            // Same toggle as above, but matched through selectedLabels.contains(text) rather than
            // the case-insensitive loop.
            if (host.selectedLabels.contains(text)) {
                host.selectedLabels.remove(text);
                container.setBackgroundColor(ColorUtils.getColor(container.getContext(), ColorRes.siq_chat_card_multipleselection_unselected_backgroundcolor));
                label.setTextColor(ColorUtils.getColor(label.getContext(), ColorRes.siq_chat_card_multipleselection_unselected_textcolor));
            } else {
                if (maxSelections == 0 || host.selectedLabels.size() != maxSelections) {
                    host.selectedLabels.add(text);
                    container.setBackgroundColor(ColorUtils.getColor(container.getContext(), ColorRes.siq_chat_card_multipleselection_selected_backgroundcolor));
                    label.setTextColor(ColorUtils.getColor(label.getContext(), ColorRes.siq_chat_card_multipleselection_selected_textcolor));
                } else {
                    Toast.makeText(card.getContext(), StringRes.livechat_widgets_select_limit_exceed, Toast.LENGTH_SHORT).show();
                }
            }
            // Same threshold rule as above, counted over selectedLabels.
            if (host.selectedLabels.size() >= minSelections) {
                host.buttonText.setAlpha(1.0f);
            } else {
                host.buttonText.setAlpha(0.38f);
            }

        }
    }
}
