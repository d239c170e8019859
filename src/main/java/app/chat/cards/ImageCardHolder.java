/*
 * Recycler view holder for one image item; its imageView field starts null until assigned.
 */
package app.chat.cards;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageCardHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public ImageCardHolder(View view) {
        super(view);
    }
}
