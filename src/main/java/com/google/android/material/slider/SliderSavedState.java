/*
 * Parcelable snapshot of a slider's range, step size, thumb values and focus flag, stored on top
 * of the view superclass state. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: from, to, values, step, focus. Changing one side without the other
 * breaks restoration.
 */
package com.google.android.material.slider;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

import parcelsupport.IndexedParcelableCreator;

public class SliderSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SliderSavedState> CREATOR = new IndexedParcelableCreator(26);
    public ArrayList<Float> values;
    public float valueFrom;
    public float valueTo;
    public float stepSize;
    public boolean hasFocus;

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeFloat(this.valueFrom);
        out.writeFloat(this.valueTo);
        out.writeList(this.values);
        out.writeFloat(this.stepSize);
        // The focus flag travels as a one-element boolean array, which the reading constructor
        // unwraps at index 0.
        out.writeBooleanArray(new boolean[]{hasFocus});
    }

    public SliderSavedState(Parcel in) {
        super(in);
        this.valueFrom = in.readFloat();
        this.valueTo = in.readFloat();
        this.values = new ArrayList<>();
        in.readList(this.values, Float.class.getClassLoader());
        this.stepSize = in.readFloat();
        this.hasFocus = in.createBooleanArray()[0];
    }

    /**
     * Only the superclass state is set here; values stays null and the numbers stay zero until
     * assigned.
     */
    public SliderSavedState(Parcelable superState) {
        super(superState);
    }
}
