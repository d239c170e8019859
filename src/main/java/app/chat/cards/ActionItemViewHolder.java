/*
 * Holds the views of one action row. The constructor only stores the item view;
 * CardActionsAdapter.onCreateViewHolder fills the four public fields after inflating the row.
 */
package app.chat.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ActionItemViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout actionsParent;
    public TextView labelView;
    public View divider;
    public ProgressBar progressBar;

    public ActionItemViewHolder(View itemView) {
        super(itemView);
    }
}
