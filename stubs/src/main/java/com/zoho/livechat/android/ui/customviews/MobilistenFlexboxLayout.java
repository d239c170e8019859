package com.zoho.livechat.android.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Stands in for the SDK's message bubble layout (text and time in one box, capped by setMaxWidth). */
public class MobilistenFlexboxLayout extends ConstraintLayout {
    public MobilistenFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
