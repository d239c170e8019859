/*
 * On tap, empties the dropdown card's selection list in place and dismisses the dialog, so every
 * holder of that same list sees it empty.
 */
package app.chat.cards;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class ClearSelectionListener implements View.OnClickListener {

    public final DropdownCardHolder card;
    public final AlertDialog dialog;

    public ClearSelectionListener(DropdownCardHolder dropdownCardHolder, AlertDialog alertDialogHolder) {
        this.card = dropdownCardHolder;
        this.dialog = alertDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        this.card.selectedItems.clear();
        this.dialog.dismiss();
    }
}
