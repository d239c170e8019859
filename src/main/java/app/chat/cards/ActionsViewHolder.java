package app.chat.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for an actions (buttons) item with a nested actions RecyclerView.
 */
public final class ActionsViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout actionsLayout;
    public TextView titleText;
    public ImageView iconView;
    public TextView timeText;
    public RecyclerView recyclerView;
    /**
     * The constructor only wraps the view; every field stays null until the creator assigns it.
     */
    public ActionsViewHolder(View view) {
        super(view);
    }
}
