/*
 * Sits in ShareButtonBase's package, so it may call that class's protected getDialog; code
 * elsewhere reaches the dialog through this static call.
 */
package com.facebook.share.widget;

/** Reaches ShareButtonBase's protected share dialog. */
public final class ShareButtonAccess {
    private ShareButtonAccess() {
    }

    public static ShareDialog getDialog(ShareButtonBase button) {
        return button.getDialog();
    }
}
