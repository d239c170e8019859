/*
 * Holds the views of one department row in a knowledge-base list. Construction finds the parent,
 * title and icon once, gives the parent a ripple background in the department list-item color and
 * sets the medium typeface on the title; the Function1 passed in is kept in a public field next to
 * the views.
 */
package app.chat.cards;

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

public final class DepartmentViewHolder extends RecyclerView.ViewHolder {
    public final Function1 listener;
    public final MobilistenTextView titleView;
    public final ImageView iconView;
    public static final int TYPE_DEPARTMENT = 0;

    public DepartmentViewHolder(View itemView, Function1 function1) {
        super(itemView);
        this.listener = function1;
        // The cast expects the department parent to be a ConstraintLayout, and its background is
        // set here once rather than on every bind.
        ConstraintLayout constraintLayout = (ConstraintLayout) itemView.findViewById(ViewIds.siq_article_department_parent);
        AppUtils.setRippleBackgroundDefaults(constraintLayout, ColorUtils.getColor(itemView.getContext(), ColorRes.siq_article_department_list_item_background_color), null, false, 0, 14);
        View findViewById = itemView.findViewById(ViewIds.siq_department_title);
        this.titleView = (MobilistenTextView) findViewById;
        this.titleView.setTypeface(ViewUtils.mediumTypeface);
        View findViewById3 = itemView.findViewById(ViewIds.siq_department_icon);
        this.iconView = (ImageView) findViewById3;
    }
}
