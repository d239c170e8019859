/*
 * Holds the views of one display-card action row (parent, label, progress bar and divider), all
 * public and null until the adapter assigns them after inflating.
 */
package app.chat.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class WidgetActionViewHolder extends RecyclerView.ViewHolder{
    public LinearLayout actionsParent;
    public TextView labelView;
    public ProgressBar progressBar;
    public View dividerView;

    public WidgetActionViewHolder(View view) {
        super(view);
    }
}
