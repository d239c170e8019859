package com.google.android.material.slider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.ViewOverlay;

import java.util.Iterator;

import overlayimpl.OverlayWrapper;

import overlays.ViewOverlays;

public final class ThumbOverlayRemoveListener extends AnimatorListenerAdapter {
    public final BaseSlider slider;

    public ThumbOverlayRemoveListener(BaseSlider slider) {
        this.slider = slider;
    }

    /**
     * Runs once the animation finishes and takes every label drawable back out of the content
     * overlay.
     */
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        OverlayWrapper o = ViewOverlays.getContentOverlay(this.slider);
        Iterator iterator = this.slider.labels.iterator();
        while (iterator.hasNext()) {
            ((ViewOverlay)o.overlay).remove((Drawable)iterator.next());
        }
    }
}
