/*
 * Holds one action row with a parent, label, icon and divider; the fields start null and are
 * assigned by whatever code creates the holder.
 */
package app.chat.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class WidgetActionViewHolder2 extends RecyclerView.ViewHolder{
    public LinearLayout actionsParent;
    public TextView labelView;
    public ImageView iconView;
    public View dividerView;

    public WidgetActionViewHolder2(View view) {
        super(view);
    }
}
