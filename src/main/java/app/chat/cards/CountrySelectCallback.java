package app.chat.cards;

import androidx.appcompat.app.AlertDialog;

/** The country picker's pick target: the code-12 dispatcher (its extra is the phone card holder) and the dialog to close. */
public final class CountrySelectCallback {
    public final ClickDispatcher dispatcher;
    public final AlertDialog dialog;

    public CountrySelectCallback(ClickDispatcher dispatcher, AlertDialog dialog) {
        this.dispatcher = dispatcher;
        this.dialog = dialog;
    }
}
