/*
 * Show listener that styles an AlertDialog's buttons once it is on screen: the positive and
 * negative buttons get the app's primary color and the regular typeface. Its context and items
 * fields also feed TextListAdapter, so they must be set before the dialog shows.
 */
package app.chat.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import app.util.ViewUtils;

import app.view.ColorUtils;

import java.util.ArrayList;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public AlertDialog dialogWrapper;
    public Context context;
    public RecyclerView list;
    public ArrayList items;
    public RelativeLayout container;

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; AlertDialog returns
        // these buttons only after show, which is why the styling happens here.
        this.dialogWrapper.getButton(-1).setTextColor(ColorUtils.getPrimaryColor(this.context));
        this.dialogWrapper.getButton(-2).setTextColor(ColorUtils.getPrimaryColor(this.context));
        this.dialogWrapper.getButton(-2).setTypeface(ViewUtils.regularTypeface);
        this.dialogWrapper.getButton(-1).setTypeface(ViewUtils.regularTypeface);
    }
}
