/*
 * Success listener shared by two location requests. It forwards the result object and the stored
 * callback to either the place-details or the search forwarder, chosen by the type fixed at
 * construction. The result is passed on as a plain Object.
 */
package com.quararo.food.viewmodel;

import kotlin.jvm.functions.Function1;

import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationResultListener implements OnSuccessListener {
    public final Function1 onSuccess;
    public final int type;

    @Override
    public final void onSuccess(Object obj) {
        // Type 0 delivers place details, every other type search results
        switch (this.type) {
            case 0:
                LocationViewModel$getPlaceDetails$1.forwardFetchSuccess(this.onSuccess, obj);
                break;
            default:
                LocationViewModel$searchForLocation$1.forwardSearchResult(this.onSuccess, obj);
                break;
        }
    }

    public LocationResultListener(Function1 callback, int type) {
        this.type = type;
        this.onSuccess = callback;
    }
}
