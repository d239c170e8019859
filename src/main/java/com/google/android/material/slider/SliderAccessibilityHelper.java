/*
 * Exposes each thumb of a BaseSlider as its own virtual accessibility node, whose id is the
 * thumb's index in slider.getValues(). Hit testing and node bounds both come from
 * slider.updateBoundsForVirtualViewId, which writes into the shared tempRect, so every call
 * overwrites that rectangle. Scroll and set-progress actions move one thumb through
 * slider.snapThumbToValue. They then refresh the halo, redraw the slider and invalidate that
 * virtual node so assistive services read the new value.
 */
package com.google.android.material.slider;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.core.math.MathUtils;

import androidx.customview.widget.ExploreByTouchHelper;

public final class SliderAccessibilityHelper extends ExploreByTouchHelper {
    /**
     * Reused by both hit testing and node population, it holds only the most recently computed
     * thumb bounds.
     */
    public final Rect tempRect = new Rect();
    public final BaseSlider slider;

    /**
     * Tests thumbs in index order and returns the first whose bounds contain the point, with
     * coordinates truncated to int. Where thumbs overlap the lower index wins, and -1 means no
     * thumb was hit.
     */
    @Override
    public int getVirtualViewAt(float x, float y) {
        int i = 0;
        while (true) {
            if (i < this.slider.getValues().size()) {
                this.slider.updateBoundsForVirtualViewId(i, this.tempRect);
                if (this.tempRect.contains((int)x, (int)y)) {
                    break;
                }
                i++;
            } else {
                return -1;
            }
        }
        return i;
    }

    /**
     * Reports ids 0 to size-1, one per thumb; an empty value list adds nothing.
     */
    @Override
    public void getVisibleVirtualViews(List virtualViewIds) {
        int i = 0;
        while (i < this.slider.getValues().size()) {
            virtualViewIds.add(Integer.valueOf(i));
            i++;
        }
    }

    @Override
    public boolean onPerformActionForVirtualView(int i, int actionId, Bundle args) {
        if (!this.slider.isEnabled()) {
            return false;
        }
        // 4096 and 8192 are the scroll forward and scroll backward actions. Any other action must
        // be set-progress with a float progress argument, otherwise it is refused.
        if (!(actionId == 4096 || actionId == 8192)) {
            if (actionId != android.R.id.accessibilityActionSetProgress) {
                return false;
            }
            if (args == null || !args.containsKey("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE")) {
                return false;
            }
            float value = args.getFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE");
            if (!this.slider.snapThumbToValue(i, value)) {
                return false;
            }
            this.slider.updateHaloHotspot();
            this.slider.postInvalidate();
            invalidateVirtualView(i);
            return true;
        }
        // A step size of 0 means a continuous slider, so one value unit is used as the step.
        // Example: from 0 to 100 with step 1 the range is 100, round(100/20) is 5, so each scroll
        // moves the value by 5.
        float increment = (this.slider.stepSize == 0.0f) ? 1.0f : this.slider.stepSize;
        float range = (this.slider.valueTo - this.slider.valueFrom) / increment;
        // Ranges with more than 20 steps move in larger jumps
        float virtualIncrement = increment * (float)Math.round(range / 20.0f);
        // With 20 steps or fewer the rounded multiplier could be 0, so a single step is used
        // instead.
        if (range <= 20.0f) {
            virtualIncrement = increment;
        }
        if (actionId == 8192) {
            virtualIncrement = -virtualIncrement;
        }
        // In right-to-left layouts the sign is flipped a second time, so scroll forward lowers the
        // value.
        if (this.slider.isRtl()) {
            virtualIncrement = -virtualIncrement;
        }
        // The target is clamped to valueFrom..valueTo before snapping. If snapThumbToValue returns
        // false, the action returns false and no redraw is requested.
        if (!this.slider.snapThumbToValue(i, MathUtils.clamp((Float)this.slider.getValues().get(i) + virtualIncrement, this.slider.getValueFrom(), this.slider.getValueTo()))) {
            return false;
        }
        this.slider.updateHaloHotspot();
        this.slider.postInvalidate();
        invalidateVirtualView(i);
        return true;
    }

    /**
     * Describes one thumb as a SeekBar node. Set-progress is always offered. Scroll backward is
     * added only when the slider is enabled and the value is above the minimum, and scroll forward
     * only when it is enabled and the value is below the maximum.
     */
    @Override
    public void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SET_PROGRESS);
        List values = this.slider.getValues();
        float value = (Float)values.get(virtualViewId);
        float min = this.slider.getValueFrom();
        float max = this.slider.getValueTo();
        if (this.slider.isEnabled()) {
            if (value > min) {
                node.addAction(8192);
            }
            if (value < max) {
                node.addAction(4096);
            }
        }
        // Range type 1 is the float range type, so min, max and the current value are passed
        // unrounded.
        AccessibilityNodeInfo.RangeInfo rangeInfo = AccessibilityNodeInfo.RangeInfo.obtain(1, min, max, value);
        node.unwrap().setRangeInfo(rangeInfo);
        node.setClassName(SeekBar.class.getName());
        StringBuilder contentDescription = new StringBuilder();
        // When the slider has its own description, it comes first, followed by a comma.
        if (this.slider.getContentDescription() != null) {
            contentDescription.append(this.slider.getContentDescription()).append(",");
        }
        String valueText = this.slider.formatValue(value);
        String descId = this.slider.getContext().getString(R.string.material_slider_value);
        // With several thumbs the first is labelled range start, the last range end, and middle
        // thumbs get an empty label; a lone thumb keeps the plain value label. Example with three
        // thumbs: ids 0, 1, 2 give start, empty, end.
        if (values.size() > 1) {
            if (virtualViewId == this.slider.getValues().size() - 1) {
                descId = this.slider.getContext().getString(R.string.material_slider_range_end);
            } else if (virtualViewId != 0) {
                descId = "";
            } else {
                descId = this.slider.getContext().getString(R.string.material_slider_range_start);
            }
        }
        // Locale.US governs only the join pattern; valueText was already formatted by the slider.
        node.setContentDescription(contentDescription.append(String.format(Locale.US, "%s, %s", descId, valueText)).toString());
        this.slider.updateBoundsForVirtualViewId(virtualViewId, this.tempRect);
        node.setBoundsInParent(this.tempRect);
    }

    public SliderAccessibilityHelper(BaseSlider slider) {
        super(slider);
        this.slider = slider;
    }
}
