/*
 * Adapts a list of display-card links to rows that each show a label, an icon and a divider. Each
 * row shows the link text, or the URL when the text is blank, loads the icon from its address or
 * falls back to a tinted default, and gets a click dispatcher carrying the URL when one is set;
 * the last row hides its divider.
 */
package app.chat.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import app.chatui2.DispatchingClickListener;
import app.imageloader.ImageLoader;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util.ViewUtils;
import app.view.ColorUtils;

import java.util.List;

public final class LinksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as a raw list; each element must be a Link or the cast in onBindViewHolder fails, and a
     * null list gives zero rows.
     */
    public final List links;
    public LinksAdapter(List links) {
        this.links = links;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.siq_widget_links_item, parent, false);
        WidgetActionViewHolder2 holder = new WidgetActionViewHolder2(view);
        holder.actionsParent = view.findViewById(ViewIds.siq_chat_card_link_parent);
        holder.iconView = view.findViewById(ViewIds.siq_chat_card_link_image);
        holder.labelView = view.findViewById(ViewIds.siq_chat_card_link_text);
        holder.labelView.setTypeface(ViewUtils.secondaryTypeface);
        holder.dividerView = view.findViewById(ViewIds.siq_chat_card_link_divider);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WidgetActionViewHolder2 actionHolder = (WidgetActionViewHolder2) holder;
        Message.Meta.DisplayCard.Link action = (Message.Meta.DisplayCard.Link) links.get(position);
        String label = action.getText();
        String url = action.getUrl();
        String icon = action.getIcon();
        // A label of only spaces counts as blank, so '  ' shows the URL instead.
        if (label != null && label.trim().length() > 0) {
            actionHolder.labelView.setText(label);
        } else {
            actionHolder.labelView.setText(url);
        }
        if (icon != null) {
            ImageLoader.loadImage(actionHolder.iconView, icon);
        } else {
            actionHolder.iconView.setImageDrawable(actionHolder.iconView.getContext().getResources().getDrawable(DrawableIds.salesiq_linkicon_default));
            actionHolder.iconView.setColorFilter(ColorUtils.getColor(actionHolder.iconView.getContext(), ColorRes.siq_chat_card_links_iconcolor));
        }
        // Cleared first because rows are reused; without this a link with no URL would keep the
        // previous row's click action.
        actionHolder.actionsParent.setOnClickListener(null);
        if (url != null) {
            actionHolder.actionsParent.setOnClickListener(new DispatchingClickListener(16, actionHolder, url));
        }
        // Example: with three links, position 2 hides its divider and positions 0 and 1 show one;
        // the else branch restores dividers on reused rows.
        if (position == getItemCount() - 1) actionHolder.dividerView.setVisibility(View.GONE);
        else actionHolder.dividerView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return links == null ? 0 : links.size();
    }
}
