/*
 * View holder for one action row, with public fields for its container, label, progress bar and
 * divider. The constructor assigns none of them, so the creating adapter must set them before
 * binding.
 */
package app.chat.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ActionItemHolder extends RecyclerView.ViewHolder {
    public View divider;
    public LinearLayout actionsParent;
    public TextView label;
    public ProgressBar progressBar;

    public ActionItemHolder(View itemView) {
        super(itemView);
    }
}
