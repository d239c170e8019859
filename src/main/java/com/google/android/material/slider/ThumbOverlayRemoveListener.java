/*
 * When an animation ends, detaches every slider label drawable from the slider's content view
 * overlay. Only the overlay changes; the labels collection keeps its drawables.
 */
package com.google.android.material.slider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.ViewOverlay;

import java.util.Iterator;

import com.google.android.material.internal.ViewOverlayImpl;

import com.google.android.material.internal.ViewUtils;

public final class ThumbOverlayRemoveListener extends AnimatorListenerAdapter {
    public final BaseSlider slider;

    public ThumbOverlayRemoveListener(BaseSlider slider) {
        this.slider = slider;
    }

    public void onAnimationEnd(Animator animation) {
        // The adapter's own end handling runs first, then the labels are removed from the overlay.
        super.onAnimationEnd(animation);
        ViewOverlayImpl o = ViewUtils.getContentViewOverlay(this.slider);
        Iterator iterator = this.slider.labels.iterator();
        while (iterator.hasNext()) {
            o.remove((Drawable)iterator.next());
        }
    }
}
