/*
 * Failure listener shared by two location requests. The type fixed at construction decides whether
 * the exception goes to the place-details handler or to the search handler, and both receive the
 * owning view model.
 */
package com.quararo.food.viewmodel;

import com.google.android.gms.tasks.OnFailureListener;

public final class LocationErrorListener implements OnFailureListener {
    public final LocationViewModel model;
    public final int type;

    @Override
    public final void onFailure(Exception exception) {
        // Type 0 reports place detail failures, every other type search failures
        switch (this.type) {
            case 0:
                LocationViewModel$getPlaceDetails$1.handleFetchFailure(this.model, exception);
                break;
            default:
                LocationViewModel$searchForLocation$1.handleSearchFailure(this.model, exception);
                break;
        }
    }

    public LocationErrorListener(LocationViewModel model, int type) {
        this.type = type;
        this.model = model;
    }
}
