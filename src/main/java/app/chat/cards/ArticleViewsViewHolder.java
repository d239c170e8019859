/*
 * Formats the view count of a knowledge-base resource into a row's count label, choosing the text
 * by count. The fields are public and not set by the constructor, so they must be assigned before
 * bindViewCount runs.
 */
package app.chat.cards;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.StringRes;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;
import kotlin.jvm.functions.Function1;

public final class ArticleViewsViewHolder extends RecyclerView.ViewHolder {
    public MobilistenTextView viewsCountView;
    public MobilistenTextView titleView;
    public ImageView iconView;
    public Function1 listener;

    public ArticleViewsViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * With no stats the label keeps whatever text it had. A count of 5 uses the many-views format,
     * exactly 1 uses the one-view format, and 0 or less uses the fixed no-views string, which
     * takes no number.
     */
    public final void bindViewCount(SalesIQResource.Data item) {
        if (item.getStats() != null) {
            boolean viewCountOne = item.getStats().getViewed() == 1;
            boolean viewCountMore = item.getStats().getViewed() > 1;
            String text;
            if (viewCountMore) {
                text = String.format(viewsCountView.getContext().getString(StringRes.articles_views_many), item.getStats().getViewed());
            } else if (viewCountOne) {
                text = String.format(viewsCountView.getContext().getString(StringRes.articles_views_one), item.getStats().getViewed());
            } else {
                text = viewsCountView.getContext().getString(StringRes.mobilisten_article_no_views);
            }
            viewsCountView.setText(text);
        }
    }
}
