/*
 * Collects a typed place and/or a map point for a location input card and returns them as visible
 * text plus JSON. onCreateView parses the "data" argument, takes the card's coordinates as
 * defaultLocation when both are present, and reads the last passive-provider fix only when fine
 * location permission is already granted. showLocation is the one way a point gets selected here,
 * filling the coordinates text and, when given, the place. submit needs a non-blank place or a
 * selected point and otherwise does nothing, and resultListener must be set before Done is
 * pressed.
 */
package app.article;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.json.JsonUtil;
import app.model.MessageType;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.ui.DispatchingClickListener;
import chat.callbacks.ResultCallback;
import com.google.android.gms.maps.model.LatLng;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.Hashtable;
import java.util.Locale;

/**
 * The input card's location picker: a place typed by the visitor and/or a point (the device's last known location, or
 * the card's own). Done sends the place (or the point) with the JSON of "address", "lat" and "lng" to resultListener.
 */
public class DetailFragment extends Fragment {
    public ResultCallback resultListener;
    public Message.Meta.InputCard inputCard;
    /**
     * defaultLocation stays 0, 0 unless the card has both latitude and longitude;
     * lastKnownLocation stays null without the permission or a cached fix; selectedLocation is
     * null until showLocation.
     */
    public LatLng selectedLocation, lastKnownLocation, defaultLocation = new LatLng(0, 0);
    public EditText placeText;
    public TextView coordinatesText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.siq_dialog_fragment_location, container, false);
        Message.Meta meta = JsonUtil.fromJson(JsonUtil.gson, requireArguments().getString("data"), Message.Meta.class);
        inputCard = meta.getInputCard();
        // A missing input card is tolerated: the title falls back to the string resource and
        // submit sends a null type.
        String label = inputCard != null ? inputCard.getLabel() : null;
        ((Toolbar) root.findViewById(ViewIds.siq_dialog_toolbar)).setTitle(label != null ? label : getString(StringRes.livechat_widgets_location_select));
        Message.Meta.CardData.Value card = meta.getCardData() != null ? meta.getCardData().getValue() : null;
        if (card != null && card.getLatitude() != null && card.getLongitude() != null) {
            defaultLocation = new LatLng(card.getLatitude(), card.getLongitude());
        }
        Context context = requireContext();
        // Checked first because getLastKnownLocation throws SecurityException without the
        // permission; nothing here requests it, so a denied permission just leaves
        // lastKnownLocation null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The passive provider only hands back a fix already cached on the device, which may
            // be null or old.
            Location location = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location != null) {
                lastKnownLocation = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }
        placeText = root.findViewById(ViewIds.siq_location_place);
        coordinatesText = root.findViewById(ViewIds.siq_location_coordinates);
        root.findViewById(ViewIds.siq_location_mylocation).setOnClickListener(new DispatchingClickListener(this, 17));
        root.findViewById(ViewIds.siq_submit_button).setOnClickListener(v -> submit());
        return root;
    }

    /** Selects the point, shown as "lat, lng"; a non-null address also fills the place. */
    public void showLocation(LatLng location, String address) {
        selectedLocation = location;
        // Locale.US keeps a dot as the decimal mark whatever the device locale: 12.9716, 77.5946
        // shows as "12.971600, 77.594600".
        coordinatesText.setText(String.format(Locale.US, "%.6f, %.6f", location.latitude, location.longitude));
        if (address != null) {
            placeText.setText(address);
        }
    }

    void submit() {
        String place = placeText.getText().toString().trim();
        // The place is trimmed, so blanks count as empty; with no point either, Done does nothing
        // and the picker stays open.
        if (place.isEmpty() && selectedLocation == null) {
            return;
        }
        Hashtable<String, Object> value = new Hashtable<>();
        if (!place.isEmpty()) {
            value.put("address", place);
        }
        if (selectedLocation != null) {
            value.put("lat", selectedLocation.latitude);
            value.put("lng", selectedLocation.longitude);
        }
        // The visible text is the place when typed, else the coordinates text; with only a point
        // the JSON holds "lat" and "lng" but no "address".
        resultListener.onResult(place.isEmpty() ? coordinatesText.getText().toString() : place, inputCard != null ? MessageType.fromStringValue(inputCard.getType()) : null, JsonUtil.toJson(value));
        requireActivity().onBackPressed();
    }
}
