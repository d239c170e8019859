/*
 * Row holder with an icon and a title; both fields start null until the creating adapter assigns
 * them.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageTextViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;


    public ImageTextViewHolder(View itemView) { super(itemView); }
}
