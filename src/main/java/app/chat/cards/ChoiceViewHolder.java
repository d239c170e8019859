/*
 * Holds the container and label views of one choice row; the constructor leaves both fields for
 * the creator to assign.
 */
package app.chat.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChoiceViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView label;

    public ChoiceViewHolder(View itemView) {
        super(itemView);
    }
}
