/*
 * Styles the buttons of an AlertDialog when it is shown, with the style picked by the which code.
 * Each code casts owner to what it needs: codes 0 to 10 expect a ChatFragment and any other code
 * expects a Context. Colors are either the app accent color or the default text color resolved
 * from the fragment's context or activity. Some codes also make buttons bold or turn off all-caps.
 * Buttons are addressed by -1 and -2, the DialogInterface ids for the positive and negative
 * buttons.
 */
package app.chat2;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import app.util.ViewUtils;
import app.resources.ColorRes;
import androidx.appcompat.app.AlertDialog;
import app.view.ColorUtils;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Chooses the styling branch in onShow and so also fixes which type owner must have.
     */
    public final int which;
    public final AlertDialog dialog;
    /**
     * A ChatFragment for codes 0 to 10 and a Context for any other code. An owner of the wrong
     * type fails the cast in onShow.
     */
    public final Object owner;

    public DialogShowListener(AlertDialog alertDialogHolder, Object obj, int i) {
        this.which = i;
        this.dialog = alertDialogHolder;
        this.owner = obj;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int i = this.which;
        AlertDialog alertDialogHolder = this.dialog;
        Object obj = this.owner;
        switch (i) {
            // Code 0 gives both the negative and positive buttons the accent color and the bold
            // typeface.
            case 0: {
                ChatFragment chatFragment = (ChatFragment) obj;
                int clinit = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                // AlertDialog buttons exist only once the dialog is shown, so this styling runs in
                // onShow rather than when the dialog is built.
                TextView button = alertDialogHolder.getButton(-2);
                int accent = ColorRes.colorAccent;
                button.setTextColor(ColorUtils.getColor(chatFragment.getContext(), accent));
                alertDialogHolder.getButton(-1).setTextColor(ColorUtils.getColor(chatFragment.getContext(), accent));
                alertDialogHolder.getButton(-2).setTypeface(ViewUtils.boldTypeface);
                alertDialogHolder.getButton(-1).setTypeface(ViewUtils.boldTypeface);
                return;
            }
            // Codes 1, 4, 6, 8 and 9 give the same result: accent color on both buttons and the
            // typeface left unchanged.
            case 1: {
                ChatFragment chatFragment2 = (ChatFragment) obj;
                int clinit = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(chatFragment2, "this$0");
                TextView button2 = alertDialogHolder.getButton(-2);
                int accent = ColorRes.colorAccent;
                button2.setTextColor(ColorUtils.getColor(chatFragment2.getContext(), accent));
                alertDialogHolder.getButton(-1).setTextColor(ColorUtils.getColor(chatFragment2.getContext(), accent));
                return;
            }
            // Code 2 styles only the positive button, with accent color and bold; the negative
            // button is left as it is.
            case 2: {
                ChatFragment chatFragment3 = (ChatFragment) obj;
                int clinit = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(chatFragment3, "this$0");
                alertDialogHolder.getButton(-1).setTextColor(ColorUtils.getColor(chatFragment3.getContext(), ColorRes.colorAccent));
                alertDialogHolder.getButton(-1).setTypeface(ViewUtils.boldTypeface);
                return;
            }
            // Code 3 colors both buttons with the default text color resolved from the fragment's
            // context. Codes 5 and 7 resolve the same color from the fragment's activity instead.
            case 3: {
                ChatFragment chatFragment4 = (ChatFragment) obj;
                int clinit = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(chatFragment4, "this$0");
                alertDialogHolder.getButton(-2).setTextColor(ColorUtils.resolveDefaultTextColor(chatFragment4.getContext()));
                alertDialogHolder.getButton(-1).setTextColor(ColorUtils.resolveDefaultTextColor(chatFragment4.getContext()));
                return;
            }
            case 4: {
                ChatFragment chatFragment5 = (ChatFragment) obj;
                int clinit = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(chatFragment5, "this$0");
                alertDialogHolder.getButton(-1).setTextColor(ColorUtils.getColor(chatFragment5.getContext(), ColorRes.colorAccent));
                alertDialogHolder.getButton(-2).setTextColor(ColorUtils.getColor(chatFragment5.getContext(), ColorRes.colorAccent));
                return;
            }
            case 5: {
                ChatFragment chatFragment6 = (ChatFragment) obj;
                int clinit = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(chatFragment6, "this$0");
                alertDialogHolder.getButton(-2).setTextColor(ColorUtils.resolveDefaultTextColor(chatFragment6.getActivity()));
                alertDialogHolder.getButton(-1).setTextColor(ColorUtils.resolveDefaultTextColor(chatFragment6.getActivity()));
                return;
            }
            case 6: {
                ChatFragment chatFragment7 = (ChatFragment) obj;
                int clinit = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(chatFragment7, "this$0");
                TextView button3 = alertDialogHolder.getButton(-2);
                int accent = ColorRes.colorAccent;
                button3.setTextColor(ColorUtils.getColor(chatFragment7.getContext(), accent));
                alertDialogHolder.getButton(-1).setTextColor(ColorUtils.getColor(chatFragment7.getContext(), accent));
                return;
            }
            case 7: {
                ChatFragment chatFragment8 = (ChatFragment) obj;
                int clinit = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(chatFragment8, "this$0");
                alertDialogHolder.getButton(-2).setTextColor(ColorUtils.resolveDefaultTextColor(chatFragment8.getActivity()));
                alertDialogHolder.getButton(-1).setTextColor(ColorUtils.resolveDefaultTextColor(chatFragment8.getActivity()));
                return;
            }
            case 8: {
                ChatFragment chatFragment9 = (ChatFragment) obj;
                int clinit = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(chatFragment9, "this$0");
                TextView button4 = alertDialogHolder.getButton(-2);
                int accent = ColorRes.colorAccent;
                button4.setTextColor(ColorUtils.getColor(chatFragment9.getContext(), accent));
                alertDialogHolder.getButton(-1).setTextColor(ColorUtils.getColor(chatFragment9.getContext(), accent));
                return;
            }
            case 9: {
                ChatFragment chatFragment10 = (ChatFragment) obj;
                int clinit = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(chatFragment10, "this$0");
                TextView button5 = alertDialogHolder.getButton(-2);
                int accent = ColorRes.colorAccent;
                button5.setTextColor(ColorUtils.getColor(chatFragment10.getContext(), accent));
                alertDialogHolder.getButton(-1).setTextColor(ColorUtils.getColor(chatFragment10.getContext(), accent));
                return;
            }
            // Code 10 recolors only the positive button, using the default text color from the
            // fragment's activity.
            case 10: {
                ChatFragment chatFragment11 = (ChatFragment) obj;
                alertDialogHolder.getButton(-1).setTextColor(ColorUtils.resolveDefaultTextColor(chatFragment11.getActivity()));
                return;
            }
            // Any code above 10 or below 0 ends here. The owner must be a Context, both buttons
            // get the accent color, and the positive button keeps its text case because all-caps
            // is turned off.
            default: {
                Context context = (Context) obj;
                int clinit = ChatFragment.MAX_ATTACHMENT_COUNT;
                alertDialogHolder.getButton(-2).setTextColor(ColorUtils.getColor(context, ColorRes.colorAccent));
                TextView button6 = alertDialogHolder.getButton(-1);
                button6.setTextColor(ColorUtils.getColor(context, ColorRes.colorAccent));
                button6.setAllCaps(false);
                return;
            }
        }
    }
}
