package androidx.appcompat.app;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * An alert dialog's buttons, their messages, its button handler and the dialog, read from its
 * AlertController (package-private) once the dialog is created, for the buttons' click listener.
 */
public final class DialogHolder {
    public final Button positiveButton, negativeButton, neutralButton;
    public final Message positiveMessage, negativeMessage, neutralMessage;
    public final Handler handler;
    public final AppCompatDialog dialog;

    public DialogHolder(AlertDialog alertDialog) {
        AlertController alert = alertDialog.mAlert;
        positiveButton = alert.mButtonPositive;
        negativeButton = alert.mButtonNegative;
        neutralButton = alert.mButtonNeutral;
        positiveMessage = alert.mButtonPositiveMessage;
        negativeMessage = alert.mButtonNegativeMessage;
        neutralMessage = alert.mButtonNeutralMessage;
        handler = alert.mHandler;
        dialog = alert.mDialog;
    }
}
