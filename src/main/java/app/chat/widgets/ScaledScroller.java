/*
 * Scroller that multiplies every requested scroll duration by durationScale and truncates to int;
 * e.g. 250 ms with scale 2.0 runs 500 ms. Left at its default 0.0, every scroll finishes at once.
 */
package app.chat.widgets;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class ScaledScroller extends Scroller {
    public double durationScale;

    @Override
    public final void startScroll(int i, int i2, int i3, int i4, int i5) {
        super.startScroll(i, i2, i3, i4, (int) (i5 * this.durationScale));
    }

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
