/*
 * ViewHolder for one time zone style row of a ChatCardAdapter list. It finds the title and offset
 * TextViews once, gives both the regular typeface and keeps the owning adapter.
 */
package app.article;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ChatCardAdapter;
import app.resources.ViewIds;
import app.util.ViewUtils;

public final class TimeslotViewHolder extends RecyclerView.ViewHolder {
    public final ChatCardAdapter adapter;
    public final TextView titleView;
    public final TextView offsetView;

    public TimeslotViewHolder(ChatCardAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The lookups happen once per holder, so rebinding a recycled row reuses these references.
        this.titleView = (TextView) itemView.findViewById(ViewIds.siq_tz_title);
        this.titleView.setTypeface(ViewUtils.regularTypeface);
        this.offsetView = (TextView) itemView.findViewById(ViewIds.siq_tz_offset);
        this.offsetView.setTypeface(ViewUtils.regularTypeface);
    }
}
