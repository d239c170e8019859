package com.quararo.food.viewmodel;

import taskevents.CancelListener;

/**
 * Only logs the cancellation. No callback is told the search ended.
 */
public final class LocationCancelListener implements CancelListener {
    @Override
    public final void onCanceled() {
        LocationViewModel$searchForLocation$1.logSearchCancelled();
    }
}
