/*
 * Dismiss listener whose onDismiss takes no action, so attaching it gives dialog dismissal no side
 * effect.
 */
package app.chat2;

import android.content.DialogInterface;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

public final class NoOpDismissListener implements DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = ChatFragment.MAX_ATTACHMENT_COUNT;
    }
}
