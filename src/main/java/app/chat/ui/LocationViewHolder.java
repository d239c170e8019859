/*
 * Holds one location row's views; LocationSuggestionAdapter assigns every field in
 * onCreateViewHolder and toggles header visibility and placeLayout's listener when binding.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LocationViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout placeLayout;
    public RelativeLayout header;
    public ImageView image;
    public TextView title, address;


    public LocationViewHolder(View itemView) { super(itemView); }
}
