/*
 * Receives asynchronous Geocoder results and hands them, together with the queried coordinates and
 * the caller's callback, to LocationManager.handleGeocodeResults.
 */
package com.quararo.food.utilis.manager;

import kotlin.jvm.functions.Function1;

import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class LocationGeocodeListener implements Geocoder.GeocodeListener {
    public final Function1 getGeocode;
    public final LatLng location;

    public LocationGeocodeListener(LatLng location, Function1 callback) {
        this.getGeocode = callback;
        this.location = location;
    }

    @Override
    public final void onGeocode(List addresses) {
        LocationManager.INSTANCE.handleGeocodeResults(this.getGeocode, this.location, addresses);
    }

    @Override
    public final void onError(String errorMessage) {
        // Errors arrive as a null address list and the message is dropped, so the handler must
        // treat null as failure.
        LocationManager.INSTANCE.handleGeocodeResults(this.getGeocode, this.location, null);
    }
}
