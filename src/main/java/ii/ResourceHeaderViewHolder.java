/*
 * Recycler view holder for a knowledge-base section header. The constructor finds the title,
 * expand icon and background view and puts a click listener on the background, and bind fills
 * these from a TypedResource. bind stores the resource and the expanded flag, and shows a ripple
 * background and the expand icon only for selected resources. It sets top padding from the
 * position and list type, and picks the title string from the list type when the resource kind is
 * Article.
 */
package ii;

import kotlin.jvm.functions.Function1;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.StringRes;
import app.resources.ViewIds;

import knowledgebase.resource.ResourceType;
import knowledgebase.resource.TypedResource;

import app.util.ViewUtils;

import app.listeners.ChatClickListener;

import app.view.AppUtils;
import app.view.ColorUtils;

public final class ResourceHeaderViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE_HEADER = 0;
    public final View backgroundView;
    public final Function1 headerClickListener;
    /**
     * Field initializers run after super(view) has set itemView, so these lookups see the header
     * layout.
     */
    public final AppCompatImageView expandIcon = (AppCompatImageView) this.itemView.findViewById(ViewIds.siq_resource_header_expand_or_collapse);
    public boolean expanded = true;
    public final TextView titleView = (TextView) this.itemView.findViewById(ViewIds.siq_resource_header_title);
    /**
     * Replaced on each bind; null until the first bind.
     */
    public TypedResource item = null;

    public ResourceHeaderViewHolder(View view, Function1 onHeaderClick) {
        super(view);
        this.titleView.setTypeface(ViewUtils.mediumTypeface);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(this.titleView, "itemView.findViewById<Te\u2026getMediumFont()\n        }");
        this.headerClickListener = onHeaderClick;
        View findViewById = this.itemView.findViewById(ViewIds.siq_resource_header_background_view);
        findViewById.setOnClickListener(new ChatClickListener(this, 10));
        this.backgroundView = findViewById;
    }

    /**
     * Parameter z is the expanded flag and i is the position used for padding. i is then reused
     * for the title string id, so the padding must be computed before the switch.
     */
    public final void bind(TypedResource resource, boolean z, int i) {
        this.item = resource;
        this.expanded = z;
        if (resource.selected) {
            AppUtils.show(this.expandIcon);
            // Mask 14 turns the null, false and 0 into null radii, clipping on and the
            // siq_ripple_color ripple.
            AppUtils.setRippleBackgroundDefaults(this.backgroundView, ColorUtils.getColor(this.itemView.getContext(), ColorRes.siq_backgroundcolor), null, false, 0, 14);
        } else {
            ColorDrawable colorDrawable = new ColorDrawable(ColorUtils.getColor(this.itemView.getContext(), ColorRes.siq_backgroundcolor));
            this.backgroundView.setBackground(colorDrawable);
            AppUtils.hide(this.expandIcon);
        }
        View itemView = this.itemView;
        // Position 0 gets no top padding; other positions get 8 dp in RecentlyViewed lists and 16
        // dp otherwise. Left, right and bottom padding keep their current values.
        itemView.setPadding(itemView.getPaddingLeft(), i == 0 ? 0 : ViewUtils.dpToPx(resource.listType == ResourceType.RecentlyViewed ? 8.0f : 16.0f), itemView.getPaddingRight(), itemView.getPaddingBottom());
        // Shows the expand-less icon while expanded and the expand-more icon while collapsed.
        this.expandIcon.setImageResource(z ? DrawableIds.ic_salesiq_expand_less : DrawableIds.ic_salesiq_expand_more);
        switch (resource.kind) {
            case Article:
                TextView titleView = this.titleView;
                // Cases are ordinals of ResourceType
                switch (resource.listType.ordinal()) {
                    case 0:
                        i = StringRes.siq_title_articles;
                        break;
                    case 1:
                        i = StringRes.siq_title_sub_category;
                        break;
                    case 2:
                        i = StringRes.mobilisten_article_departments;
                        break;
                    case 4:
                        i = StringRes.articles_recent_viewed;
                        break;
                    case 5:
                        i = StringRes.articles_recent_search;
                        break;
                    case 3:
                        i = StringRes.siq_related_articles;
                        break;
                    // For kinds other than Article, or ordinals above 5, the title keeps the text
                    // from the holder's previous bind.
                    default:
                        return;
                }
                titleView.setText(i);
                return;
            default:
                return;
        }
    }
}
