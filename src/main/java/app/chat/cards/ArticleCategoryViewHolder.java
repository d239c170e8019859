/*
 * Looks up the views of one article-category row once, when the holder is created, and keeps them
 * in public fields so binding code can fill the title, the article and sub-category counts, the
 * spacer, the separator and the icon without searching the view tree again. The constructor also
 * gives the row parent a ripple background in the category list-item color and sets one regular
 * typeface on all three text views; the Function1 passed in is kept in a field as given.
 */
package app.chat.cards;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorRes;
import app.resources.ViewIds;
import app.view.AppUtils;
import app.view.ColorUtils;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;
import app.util.ViewUtils;
import kotlin.jvm.functions.Function1;

public final class ArticleCategoryViewHolder extends RecyclerView.ViewHolder {
    public final Function1 listener;
    public final MobilistenTextView subCategoriesCountView;
    public final MobilistenTextView articlesCountView;
    public final MobilistenTextView titleView;
    public final View spacerView;
    public final View separatorView;
    public final ImageView iconView;
    public static final int TYPE_CATEGORY = 0;

    public ArticleCategoryViewHolder(View itemView, Function1 function1) {
        super(itemView);
        this.listener = function1;
        View findViewById = itemView.findViewById(ViewIds.siq_article_category_parent);
        // The casts assume the inflated layout uses these view types for these ids; a different
        // layout fails here with a ClassCastException rather than later at bind time.
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById;
        AppUtils.setRippleBackgroundDefaults(constraintLayout, ColorUtils.getColor(constraintLayout.getContext(), ColorRes.siq_article_category_list_item_background_color), null, false, 0, 14);
        View findViewById2 = itemView.findViewById(ViewIds.siq_category_title);
        this.titleView = (MobilistenTextView) findViewById2;
        View findViewById3 = itemView.findViewById(ViewIds.siq_articles_count);
        this.articlesCountView = (MobilistenTextView) findViewById3;
        View findViewById4 = itemView.findViewById(ViewIds.siq_articles_sub_categories_count);
        this.subCategoriesCountView = (MobilistenTextView) findViewById4;
        View findViewById5 = itemView.findViewById(ViewIds.siq_article_and_sub_category_spacer);
        this.spacerView = findViewById5;
        View findViewById6 = itemView.findViewById(ViewIds.siq_article_and_sub_category_separator);
        this.separatorView = findViewById6;
        // The shared typeface is read once and applied to every text view, so the three labels
        // always use the same font.
        Typeface typeface = ViewUtils.regularTypeface;
        subCategoriesCountView.setTypeface(typeface);
        titleView.setTypeface(typeface);
        articlesCountView.setTypeface(typeface);
        View findViewById7 = itemView.findViewById(ViewIds.siq_article_or_category_icon);
        this.iconView = (ImageView) findViewById7;
    }
}
