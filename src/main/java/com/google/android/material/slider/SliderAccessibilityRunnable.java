/*
 * When run, sends a view-selected accessibility event (type 4) for the thumb index held in index,
 * which starts at -1 until a thumb index is assigned.
 */
package com.google.android.material.slider;

public final class SliderAccessibilityRunnable implements Runnable {
    public int index;
    public final BaseSlider slider;

    @Override
    public void run() {
        this.slider.accessibilityHelper.sendEventForVirtualView(this.index, 4);
    }

    public SliderAccessibilityRunnable(BaseSlider slider) {
        this.index = -1;
        this.slider = slider;
    }
}
