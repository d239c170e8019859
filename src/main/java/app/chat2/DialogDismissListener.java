/*
 * Dismiss listener whose mode decides what closing the dialog does. Modes 0 and 1 call the
 * fragment's onActivityResult with request code 305 or 302, result code 0 and no data. Mode 2 and
 * any other value finish the hosting activity when there is one.
 */
package app.chat2;

import android.app.Activity;
import android.content.DialogInterface;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final int mode;
    public final ChatFragment fragment;

    public DialogDismissListener(int i, ChatFragment chatFragment) {
        this.mode = i;
        this.fragment = chatFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ChatFragment fragment = this.fragment;
        switch (this.mode) {
            case 0: {
                int maxAttachmentCount = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Calling onActivityResult directly sends the dismissal through the fragment's
                // normal result handling, as if request 305 had returned 0 with no intent.
                fragment.onActivityResult(305, 0, null);
                return;
            }
            case 1: {
                int maxAttachmentCount = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.onActivityResult(302, 0, null);
                return;
            }
            case 2: {
                int maxAttachmentCount = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.getActivity();
                // getActivity returns null once the fragment is detached, and finish is skipped in
                // that case.
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            // Acts like mode 2 but does not null-check the fragment first.
            default: {
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
        }
    }
}
