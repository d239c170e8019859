/*
 * Single-method GestureDetector listener; every other gesture callback keeps the
 * SimpleOnGestureListener defaults.
 */
package app.chatui;

import android.view.GestureDetector;
import android.view.MotionEvent;

// Reports every single tap as handled.
public final class TapConsumingGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }
}
