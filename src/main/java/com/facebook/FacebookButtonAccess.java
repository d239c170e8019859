package com.facebook;

import android.view.View;

/** Reaches FacebookButtonBase's protected call of the listener its user set. */
public final class FacebookButtonAccess {
    private FacebookButtonAccess() {
    }

    /** Runs the button's user listener, when one is set, on the clicked view. */
    public static View.OnClickListener externalListener(FacebookButtonBase button) {
        return button::callExternalOnClickListener;
    }
}
