/*
 * Handles a button press in one of three chat dialogs, choosing the action from mode and reading
 * data as the matching type. Mode 0, set by the EditText constructor, checks the typed email
 * address and, if valid, opens a themed dialog asking to confirm it, with its buttons wired to
 * ChatDialogClickListener and ChatOptionsClickListener; an invalid address gives a toast instead.
 * Mode 1 treats data as a Department, accepts GDPR consent and then switches to that department.
 * Any other mode treats data as a list of logs and, on the positive button, uploads them from the
 * view model's scope before closing the dialog.
 */
package app.chat2;

import android.content.DialogInterface;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.dialog.AlertDialogHelper;
import app.resources.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.zoho.livechat.android.models.Department;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel;
import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class ChatDialogClickListener2 implements DialogInterface.OnClickListener
{
    /**
     * Picks the onClick branch: 0 email confirmation, 1 department change, any other value log
     * upload.
     */
    public final int mode;
    /**
     * Cast in onClick to EditText, Department or ArrayList according to mode; a mismatch throws
     * ClassCastException.
     */
    public final Object data;
    public final ChatFragment fragment;
    
    /**
     * This constructor always gives mode 0.
     */
    public ChatDialogClickListener2(final EditText input, final ChatFragment fragment) {
        this.mode = 0;
        this.data = input;
        this.fragment = fragment;
    }

    public ChatDialogClickListener2(final ChatFragment fragment, final Object data, final int mode) {
        this.mode = mode;
        this.data = data;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Stays null when the fragment has no activity, because the builder is then null; every
        // later step is skipped and nothing is shown.
        AlertDialog dialog = null;
        switch (this.mode) {
            case 0: {
                final EditText input = (EditText)this.data;
                final int n = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(input, "$input");
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                LiveChatUtil.hideKeyboard(input);
                // The trimmed text is the value both validated and passed on, so surrounding
                // spaces never reach the confirmation dialog.
                final String email = StringsKt.trim(input.getText().toString()).toString();
                // Both checks run on the trimmed text, and the same trimmed text is shown and passed
                // to the send listener. matches() accepts input only when the whole text is an
                // address.
                if (StringsKt.trim(email).toString().length() > 0
                        && Patterns.EMAIL_ADDRESS.matcher(StringsKt.trim(email).toString()).matches()) {
                    final FragmentActivity activity = this.fragment.getActivity();
                    AlertDialog.Builder builder;
                    if (activity != null) {
                        builder = AlertDialogHelper.createThemedBuilder(activity);
                    }
                    else {
                        builder = null;
                    }
                    if (builder != null) {
                        // The address is formatted into the message, so the user sees exactly what
                        // the positive button will send.
                        builder.setMessage(this.fragment.getString(StringRes.livechat_gdpr_emailconfirm, email));
                    }
                    if (builder != null) {
                        builder.setPositiveButton(StringRes.livechat_gdpr_emailconfirm_send, new ChatDialogClickListener(this.fragment, email));
                    }
                    if (builder != null) {
                        builder.setNegativeButton(StringRes.livechat_gdpr_emailconfirm_change, new ChatOptionsClickListener(2, this.fragment));
                    }
                    if (builder != null) {
                        dialog = builder.create();
                    }
                    if (dialog != null) {
                        // Set before show() so it runs when this dialog appears; it receives the
                        // dialog itself and mode 4.
                        dialog.setOnShowListener(new DialogShowListener(dialog, this.fragment, 4));
                    }
                    if (dialog != null) {
                        dialog.setOnDismissListener(new NoOpDismissListener());
                    }
                    if (dialog != null) {
                        dialog.show();
                    }
                }
                else {
                    Toast.makeText(this.fragment.getContext(), StringRes.livechat_messages_email_wrong, 0).show();
                }
                return;
            }
            case 1: {
                final Department department = (Department)this.data;
                final int n2 = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(department, "$department");
                // Consent is accepted first, so changeDepartment runs only after acceptGdprConsent
                // returns.
                this.fragment.acceptGdprConsent();
                this.fragment.changeDepartment(department);
                return;
            }
            default: {
                final ArrayList logs = (ArrayList)this.data;
                // which is the pressed button: -2 (negative) only closes the dialog, -1 (positive)
                // may upload, and any other value returns without dismissing.
                if (which != -2) {
                    if (which != -1) {
                        return;
                    }
                    final SalesIQChat chat = this.fragment.salesIQChat;
                    // Upload needs both a visitor id and a chat id; if either is missing nothing
                    // is sent but the dialog is still dismissed. The conversation id may be null.
                    if ((chat != null ? chat.getVisitorid() : null) != null) {
                        final SalesIQChat chat1 = this.fragment.salesIQChat;
                        if ((chat1 != null ? chat1.getChid() : null) != null) {
                            final ChatViewModel model = this.fragment.getChatViewModel();
                            final SalesIQChat chat2 = this.fragment.salesIQChat;
                            final String visitorId;
                            if (chat2 != null) {
                                visitorId = chat2.getVisitorid();
                            }
                            else {
                                visitorId = null;
                            }
                            Intrinsics.checkNotNull(visitorId);
                            final SalesIQChat chat3 = this.fragment.salesIQChat;
                            final String convId = chat3 != null ? chat3.getConvID() : null;
                            final SalesIQChat chat4 = this.fragment.salesIQChat;
                            final String chatId = chat4 != null ? chat4.getChid() : null;
                            Intrinsics.checkNotNull(chatId);
                            Intrinsics.checkNotNullExpressionValue(logs, "logs");
                            // The upload runs on the IO dispatcher in the view model's scope, so
                            // it goes on after the dialog closes and is cancelled when the view
                            // model is cleared.
                            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(model), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, AppLogsUploaderKt.sendLogs(logs, model, convId, chatId, visitorId));
                        }
                    }
                }
                // Reached after either button, whether or not an upload was started.
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
