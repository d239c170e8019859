/*
 * Holds one timeslot chip: TimeslotCountryAdapter fills parent, nameView and container after
 * construction, and ClickHandler repaints parent when the chip is tapped.
 */
package app.chat.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LinearViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout parent;
    public TextView nameView;
    public RelativeLayout container;

    public LinearViewHolder(View itemView) { super(itemView); }
}
