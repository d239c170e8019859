/*
 * Plain holder for one dropdown row; its parent, checkbox and label fields start null and are
 * filled in by the adapter that creates it.
 */
package app.chat.cards;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

public final class DropdownItemViewHolder extends RecyclerView.ViewHolder{
    public RelativeLayout itemParent;
    public AppCompatCheckBox checkBox;
    public TextView labelView;

    public DropdownItemViewHolder(View view) {
        super(view);
    }
}
