/*
 * View holder for CardActionsAdapter2's rows. That adapter's onCreateViewHolder finds and assigns
 * all four views right after construction, and they stay null until then.
 */
package app.chat.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ActionItemViewHolder2 extends RecyclerView.ViewHolder {
    public LinearLayout actionsParent;
    public TextView label;
    public View divider;
    public ProgressBar progressBar;

    public ActionItemViewHolder2(View itemView) {
        super(itemView);
    }
}
