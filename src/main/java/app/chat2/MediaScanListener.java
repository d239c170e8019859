/*
 * Scan-completed callback for MediaScannerConnection. In every mode it ignores the path and Uri it
 * receives, so a finished scan has no effect here.
 */
package app.chat2;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    /**
     * Any int is accepted, and no value changes the behaviour.
     */
    public final int mode;

    public MediaScanListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        switch (this.mode) {
            case 0: {
                int maxAttachmentCount = ChatFragment.MAX_ATTACHMENT_COUNT;
                return;
            }
            default:
                return;
        }
    }
}
