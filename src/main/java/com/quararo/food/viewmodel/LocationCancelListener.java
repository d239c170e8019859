/*
 * Cancellation listener for a location task that does nothing but call
 * LocationViewModel$searchForLocation$1.logSearchCancelled.
 */
package com.quararo.food.viewmodel;

import com.google.android.gms.tasks.OnCanceledListener;

public final class LocationCancelListener implements OnCanceledListener {
    @Override
    public final void onCanceled() {
        LocationViewModel$searchForLocation$1.logSearchCancelled();
    }
}
