package com.zoho.livechat.android.modules.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Stands in for the SDK's text view of its article and department rows. */
public class MobilistenTextView extends AppCompatTextView {
    public MobilistenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
