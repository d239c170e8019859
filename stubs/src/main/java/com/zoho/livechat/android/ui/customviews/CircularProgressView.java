package com.zoho.livechat.android.ui.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Stands in for the SDK's round progress of attachment rows; indeterminate (also D) tells whether it spins. */
public class CircularProgressView extends ProgressBar {
    public boolean indeterminate, D;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public synchronized void setIndeterminate(boolean indeterminate) {
        super.setIndeterminate(indeterminate);
        this.indeterminate = D = indeterminate;
    }

    public void setColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
        setProgressTintList(ColorStateList.valueOf(color));
    }
}
