/*
 * Holder for an icon-and-title row; the constructor leaves both views null for the adapter to set.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;


    public ImageViewHolder(View itemView) { super(itemView); }
}
