/*
 * Binds a list of LocationItem rows, each showing a title, an address and an icon, with a section
 * header only above the first row. When a current position and a positive radius are set, rows
 * whose distance from that position exceeds the radius are greyed out and lose their click
 * listener. All other rows keep normal colours and get a listener that carries the row's item.
 */
package app.chat.ui;

import android.graphics.PorterDuff;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.article.LocationHelper;
import app.chat.LocationItem;
import app.util.ViewUtils;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.view.ColorUtils;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class LocationSuggestionAdapter extends RecyclerView.Adapter {

    /**
     * Compared in metres, since both sides are divided by 1000; a null, zero or negative value
     * turns the distance limit off.
     */
    public Double radius;
    public LatLng currentLocation;
    public ArrayList items;
    public LocationHelper picker;


    /**
     * A null list counts as empty, but onBindViewHolder still expects items to hold LocationItem
     * objects.
     */
    @Override
    public final int getItemCount() { return items == null ? 0 : items.size(); }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder x, int position) {
        LocationViewHolder holder = (LocationViewHolder) x;
        LocationItem item = (LocationItem) items.get(position);
        // Only the first row shows the header; setting GONE explicitly matters because holders are
        // recycled between positions.
        holder.header.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // The title falls back from title to primaryName, secondaryName, then tertiaryName. If all
        // are empty, the title text is cleared.
        if (item.title != null && item.title.length() > 0) {
            holder.title.setText(item.title);
        } else if (item.primaryName != null && item.primaryName.length() > 0) {
            holder.title.setText(item.primaryName);
        } else if (item.secondaryName != null && item.secondaryName.length() > 0) {
            holder.title.setText(item.secondaryName);
        } else if (!(item.tertiaryName == null || item.tertiaryName.length() <= 0)) {
            holder.title.setText(item.tertiaryName);
        } else {
            holder.title.setText("");
        }

        holder.address.setText(item.address);
        Location location1 = new Location("point A");
        Location location2 = new Location("point B");


        // Without a current location both points keep their default coordinates, so the distance
        // is zero and the row is always enabled.
        if (currentLocation != null) {
            location1.setLatitude(currentLocation.latitude);
            location1.setLongitude(currentLocation.longitude);
            // Item coordinates are strings; a null or non-numeric value makes parseDouble throw,
            // though only when a current location is set.
            location2.setLatitude(Double.parseDouble(item.latitude));
            location2.setLongitude(Double.parseDouble(item.longitude));
        }

        double distanceInMeters = location1.distanceTo(location2) / 1000f;

        // Example: 2500 m against a 2000 m radius gives 2.5 > 2.0, which disables the row, while
        // 1500 m gives 1.5 and keeps it enabled.
        if (radius != null && radius > 0 && distanceInMeters > (radius / 1000)) {
            // The listener is cleared explicitly so that a recycled holder which was enabled
            // before cannot stay tappable.
            holder.placeLayout.setOnClickListener(null);
            holder.title.setTextColor(ColorUtils.getColor(holder.title.getContext(), ColorRes.siq_chat_location_title_disabled_textcolor));
            holder.address.setTextColor(ColorUtils.getColor(holder.address.getContext(), ColorRes.siq_chat_location_subtitle_disabled_textcolor));
            holder.image.setColorFilter(ColorUtils.getColor(holder.image.getContext(), ColorRes.siq_chat_location_disabled_iconcolor));
        } else {
            holder.title.setTextColor(ColorUtils.getColor(holder.title.getContext(), ColorRes.siq_chat_location_title_textcolor));
            holder.address.setTextColor(ColorUtils.getColor(holder.address.getContext(), ColorRes.siq_chat_location_subtitle_textcolor));
            holder.image.setColorFilter(ColorUtils.getColor(holder.image.getContext(), ColorRes.siq_chat_location_iconcolor));
            // Enabled rows get a new listener built with this adapter and the row's item.
            holder.placeLayout.setOnClickListener(new androidx.appcompat.widget.c_2(6, this, item));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.siq_item_location_suggestion, parent, false);
        LocationViewHolder vh = new LocationViewHolder(view);

        vh.header = (RelativeLayout) view.findViewById(ViewIds.siq_location_sug_header);
        TextView headerText = (TextView) view.findViewById(ViewIds.siq_location_sug_header_text);
        // The header typeface is set once per holder here, since binding never touches the header
        // text.
        headerText.setTypeface(ViewUtils.headerTypeface);

        vh.placeLayout = (LinearLayout) view.findViewById(ViewIds.siq_location_sug_place_layout);
        vh.image = (ImageView) view.findViewById(ViewIds.siq_location_sug_image);

        RelativeLayout imageLayout = (RelativeLayout) view.findViewById(ViewIds.siq_location_sug_image_layout);
        // Tints the image layout's background with SRC_ATOP so the drawable keeps its own alpha;
        // the layout must have a background drawable or this call throws.
        imageLayout.getBackground().setColorFilter(
            ColorUtils.getColor(imageLayout.getContext(), ColorRes.siq_chat_location_icon_backgroundcolor),
            PorterDuff.Mode.SRC_ATOP);

        vh.title = (TextView) view.findViewById(ViewIds.siq_location_sug_place_title);
        vh.title.setTypeface(ViewUtils.regularTypeface);
        vh.address = (TextView) view.findViewById(ViewIds.siq_location_sug_place_address);
        vh.address.setTypeface(ViewUtils.regularTypeface);
        return vh;
    }
}
