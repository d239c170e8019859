/*
 * Plain holder for a row with a layout and a label; both fields start null and are set by the
 * adapter that creates it.
 */
package app.chat.cards;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder{
    public RelativeLayout layout;
    public TextView labelView;

    public ItemViewHolder(View view) {
        super(view);
    }
}
