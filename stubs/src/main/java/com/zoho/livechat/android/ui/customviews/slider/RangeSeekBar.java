// Stand-in for the chat SDK's slider view (com.zoho.livechat.android.ui.customviews.slider.RangeSeekBar): a material
// RangeSlider stepping over text tick marks, with one thumb (mode 1) or two (mode 2).
package com.zoho.livechat.android.ui.customviews.slider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.RangeSlider;

import java.util.ArrayList;

public class RangeSeekBar extends FrameLayout {
    public interface OnRangeChangeListener {
        void onRangeChanged(ArrayList<String> values);
    }

    private final RangeSlider slider;
    private String[] ticks = new String[0];
    private int mode = 1;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        slider = new RangeSlider(context);
        slider.setStepSize(1f);
        slider.setLabelFormatter(value -> label(value));
        addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private String label(float value) {
        return ticks.length == 0 ? "" : ticks[Math.min(Math.round(value), ticks.length - 1)];
    }

    public void setSeekBarMode(int mode) {
        this.mode = mode;
    }

    public void setTickMarkTextArray(String[] ticks) {
        this.ticks = ticks;
        slider.setValueFrom(0f);
        slider.setValueTo(Math.max(ticks.length - 1, 1));
        slider.setValues(mode == 1 ? new Float[]{0f} : new Float[]{0f, slider.getValueTo()});
    }

    public void setRangeInterval(float interval) {
        slider.setMinSeparationValue(interval);
    }

    public void setIndicatorShowMode(int mode) {
        slider.setLabelBehavior(mode == 1 ? LabelFormatter.LABEL_GONE : LabelFormatter.LABEL_FLOATING);
    }

    public void setIndicatorBackgroundColor(int color) {
        slider.setHaloTintList(ColorStateList.valueOf(color));
    }

    public void setProgressColor(int inactiveColor, int activeColor) {
        slider.setTrackInactiveTintList(ColorStateList.valueOf(inactiveColor));
        slider.setTrackActiveTintList(ColorStateList.valueOf(activeColor));
    }

    public void setDotColor(int color) {
        slider.setTickInactiveTintList(ColorStateList.valueOf(color));
    }

    public void setDotColorLight(int color) {
        slider.setTickActiveTintList(ColorStateList.valueOf(color));
    }

    public void setProgressHeight(int height) {
        slider.setTrackHeight(height);
    }

    public void setThumbDrawable(Drawable drawable) {
        slider.setCustomThumbDrawable(drawable);
    }

    /** The tick texts under the thumbs. */
    public ArrayList<String> getValues() {
        ArrayList<String> values = new ArrayList<>();
        for (Float value : slider.getValues()) values.add(label(value));
        return values;
    }

    public void setOnRangeChangeListener(OnRangeChangeListener listener) {
        slider.clearOnChangeListeners();
        slider.addOnChangeListener((s, value, fromUser) -> listener.onRangeChanged(getValues()));
    }
}
