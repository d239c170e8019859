/*
 * Pushes the animator's current float to every slider label and then schedules a redraw. The
 * animated value is cast to Float, so the animator must produce floats, and the labels are read
 * from the slider's shared collection on every frame.
 */
package com.google.android.material.slider;

import android.animation.ValueAnimator;


import java.util.Iterator;

import com.google.android.material.tooltip.TooltipDrawable;

import androidx.core.view.ViewCompat;

public final class ThumbAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseSlider slider;

    public ThumbAnimatorUpdateListener(BaseSlider slider) {
        this.slider = slider;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float)animation.getAnimatedValue();
        Iterator iterator = this.slider.labels.iterator();
        while (iterator.hasNext()) {
            TooltipDrawable label = (TooltipDrawable)iterator.next();
            // Scale and opacity follow the same animated value.
            label.setRevealFraction(value);
        }
        // Asks for the redraw on the next animation frame so the new reveal fraction is drawn.
        ViewCompat.postInvalidateOnAnimation(this.slider);
    }
}
