/*
 * Holds a RelativeLayout and a TextView for one RecyclerView row; the constructor leaves both
 * fields for the caller to assign.
 */
package app.chat.cards;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ContainerViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public TextView textView;

    public ContainerViewHolder(View itemView) {
        super(itemView);
    }
}
