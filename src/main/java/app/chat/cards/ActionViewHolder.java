/*
 * Holds the four views of one action row in a chat card. The fields start null, and
 * ChatActionsAdapter.onCreateViewHolder looks them up and fills them.
 */
package app.chat.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public View actionsDivider;
    public LinearLayout actionsParent;
    public TextView actionLabel;
    public ProgressBar actionProgressBar;

    public ActionViewHolder(View view) {
        super(view);
    }
}
