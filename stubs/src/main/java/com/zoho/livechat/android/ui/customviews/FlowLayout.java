// Stand-in for the chat SDK's FlowLayout (card options and dropdown choices wrapping into rows): Material's flow layout.
package com.zoho.livechat.android.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

public class FlowLayout extends com.google.android.material.internal.FlowLayout {
    public FlowLayout(Context context) { super(context); }

    public FlowLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
