/*
 * Adapter that lists suggestion chips for a chat holder. Each row shows text taken either from a
 * string resource or from the item itself, and a tap hands that text and the row position to a
 * SendTextClickListener built with this adapter. Rows are inflated from the suggestion layout with
 * a rounded, stroked background.
 */
package app.chat.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util.ViewUtils;
import app.view.ColorUtils;

public final class SuggestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final BaseChatViewHolder host;
    public final List suggestions;

    public SuggestionsAdapter(BaseChatViewHolder host, List suggestions) {
        super();
        this.host = host;
        this.suggestions = suggestions;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so no rows are made.
        if (suggestions == null) {
            return 0;
        }
        return suggestions.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardContentHolder contentHolder = (CardContentHolder) holder;
        com.zoho.livechat.android.modules.messages.domain.entities.c_2 suggestion = (com.zoho.livechat.android.modules.messages.domain.entities.c_2) suggestions.get(position);
        String content;
        // A positive a() is read as a string resource id; null or zero or below falls back to b()
        // as is. Example: a() returns 0, so b() is shown.
        if (suggestion.a() == null || suggestion.a().intValue() <= 0) {
            content = suggestion.b();
        } else {
            content = contentHolder.itemView.getContext().getString(suggestion.a().intValue());
        }
        contentHolder.contentText.setText(content);
        // The listener gets the resolved text, so a tap sends exactly what the row displays.
        SendTextClickListener listener = new SendTextClickListener(this, content, position);
        contentHolder.contentLayout.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.siq_item_bot_suggestions, parent, false);
        CardContentHolder holder = new CardContentHolder(view);
        LinearLayout parentLayout = (LinearLayout) view.findViewById(ViewIds.siq_suggestion_parent);
        // The rounded background uses the suggestion background and stroke colours, with 20 dp and
        // 1.5 dp sizes passed to the helper.
        parentLayout.setBackground(ColorUtils.createRoundedBackground(ColorUtils.getColor(parentLayout.getContext(), ColorRes.siq_chat_card_suggestionview_backgroundcolor), ViewUtils.dpToPx(20.0f), ViewUtils.dpToPx(1.5f), ColorUtils.getColor(parentLayout.getContext(), ColorRes.siq_chat_card_suggestionview_strokecolor)));
        holder.contentLayout = (RelativeLayout) view.findViewById(ViewIds.siq_suggestion_view);
        holder.contentText = (TextView) view.findViewById(ViewIds.siq_suggestion_text);
        holder.contentText.setTypeface(ViewUtils.regularTypeface);
        return holder;
    }
}
