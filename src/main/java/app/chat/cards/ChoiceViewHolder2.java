/*
 * Row holder with parent, divider and text fields that the constructor leaves null, to be assigned
 * from outside.
 */
package app.chat.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChoiceViewHolder2 extends RecyclerView.ViewHolder {

    public LinearLayout parent;
    public View divider;
    public TextView text;

    public ChoiceViewHolder2(View view) {
        super(view);
    }
}
