package app.popup;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet dialog that keeps, where its click listener can read them, whether it may be
 * cancelled and whether a tap outside cancels it (BottomSheetDialog keeps these to itself).
 */
public class ChatPopupHolder extends BottomSheetDialog {
    public boolean cancelable = true;
    public boolean cancelOnTouchOutside;
    public boolean touchOutsideResolved;

    public ChatPopupHolder(Context context) {
        super(context);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        if (cancel) {
            cancelable = true;
        }
        cancelOnTouchOutside = cancel;
        touchOutsideResolved = true;
    }
}
