/*
 * Smaller saved state holding one value and a focused thumb index, layered over a
 * SliderSavedState. Reading mirrors writing: the superclass writes its nested state first, so the
 * parcel constructor reads that nested parcelable before value and focusedThumb.
 */
package com.google.android.material.slider;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import parcelsupport.IndexedParcelableCreator;

public final class SliderSimpleSavedState extends AbsSavedState {
    public static final Parcelable.Creator<SliderSimpleSavedState> CREATOR = new IndexedParcelableCreator(27);
    public float value;
    public int focusedThumb;

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeFloat(this.value);
        out.writeInt(this.focusedThumb);
    }

    public SliderSimpleSavedState(Parcel source) {
        super(source.readParcelable(SliderSimpleSavedState.class.getClassLoader()));
        this.value = source.readFloat();
        this.focusedThumb = source.readInt();
    }

    public SliderSimpleSavedState(SliderSavedState superState) {
        super(superState);
    }
}
