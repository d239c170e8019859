/*
 * Handles list item clicks in one of two ways, chosen by kind: a dialog's item list or a spinner
 * dropdown popup. For kind 0, owner holds the item listener and keep-open flag and holder holds
 * the dialog; any other kind treats owner as the dropdown popup and ignores holder.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DispatchingItemClickListener implements AdapterView.OnItemClickListener {

    public final int kind;
    public final Object owner;
    public final Object holder;

    public DispatchingItemClickListener(int kind, Object owner, Object holder) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                DialogListHolder dialogList = (DialogListHolder) owner;
                DialogInterface.OnClickListener listener = dialogList.listener;
                DialogHolder dialogHolder = (DialogHolder) this.holder;
                // The listener receives the dialog and the clicked position; the dialog is
                // dismissed afterwards unless keepOpen is set.
                listener.onClick(dialogHolder.dialog, position);
                if (!dialogList.keepOpen) {
                    dialogHolder.dialog.dismiss();
                }
                return;
            default:
                androidx.appcompat.widget.AppCompatSpinner.DropdownPopup popup = (androidx.appcompat.widget.AppCompatSpinner.DropdownPopup) owner;
                // Selection is applied to h0 first. performItemClick runs only if h0 has an item
                // click listener, using the adapter's id for that position, and the popup closes
                // either way.
                popup.h0.setSelection(position);
                AdapterView listView = popup.h0;
                if (listView.getOnItemClickListener() != null) {
                    listView.performItemClick(view, position, popup.mAdapter.getItemId(position));
                }
                popup.dismiss();
                return;
        }
    }
}
