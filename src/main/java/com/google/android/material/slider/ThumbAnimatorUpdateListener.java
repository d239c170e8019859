package com.google.android.material.slider;

import android.animation.ValueAnimator;

import animsupport.Interpolation;

import java.util.Iterator;

import tooltip.LabelDrawable;

import viewsupport.ViewInvalidation;

public final class ThumbAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseSlider slider;

    public ThumbAnimatorUpdateListener(BaseSlider slider) {
        this.slider = slider;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects the animator to produce Float values.
        float value = (Float)animation.getAnimatedValue();
        Iterator iterator = this.slider.labels.iterator();
        while (iterator.hasNext()) {
            LabelDrawable label = (LabelDrawable)iterator.next();
            // Reset on every frame, so each label keeps this pivot for the whole animation.
            label.pivotOffsetY = 1.2f;
            label.revealScaleX = value;
            label.revealScaleY = value;
            // Opacity comes from the same animated value through Interpolation.lerp, so fading
            // need not track scaling.
            label.labelOpacity = Interpolation.lerp(0.0f, 1.0f, 0.19f, 1.0f, value);
            label.invalidateSelf();
        }
        // Redraw on the next frame so the slider shows the updated labels.
        ViewInvalidation.postInvalidateOnAnimation(this.slider);
    }
}
