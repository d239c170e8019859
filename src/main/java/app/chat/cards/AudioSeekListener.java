/*
 * Responds to the user dragging an audio message's seek bar. It records the new position in e_2.b
 * under the key and rewrites the holder's duration label. When d_2.c(key) returns true, it also
 * starts a b_2 with the new position and the file's Uri. Progress changes made by code rather than
 * by touch are ignored, and the start and stop tracking callbacks do nothing.
 */
package app.chat.cards;

import android.net.Uri;
import android.widget.SeekBar;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.io.File;
import java.util.Hashtable;

public final class AudioSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final String key;
    public final Message message;
    public final AudioMessageViewHolder owner;
    public final File file;

    public AudioSeekListener(AudioMessageViewHolder audioMessageViewHolder, String defaultMediaDuration, Message message, File file) {
        this.owner = audioMessageViewHolder;
        this.key = defaultMediaDuration;
        this.message = message;
        this.file = file;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String uniqueId = null;
        if (fromUser) {
            Hashtable<String, ProgressUpdate> loaders = com.zoho.livechat.android.utils.e_2.a;
            Hashtable<String, Integer> lastPlayedValues = com.zoho.livechat.android.utils.e_2.b;
            // A null key skips storing the position, but the label update and the d_2 check below
            // still run.
            if (key != null) {
                uniqueId = key;
                lastPlayedValues.put(uniqueId, progress);
            }

            AudioMessageViewHolder holder = owner;
            // Zero shows the message's own duration text. Any other value, such as 42, is passed
            // to formatDuration as the string "42".
            if (progress != 0) {
                holder.durationText.setText(AudioMessageViewHolder.formatDuration(progress + ""));
            } else {
                holder.durationText.setText(message.getExtras().getMediaDurationText());
            }

            if (com.zoho.livechat.android.utils.d_2.c(key)) {
                Uri uri = Uri.fromFile(file);
                com.zoho.livechat.android.utils.b_2 updater = new com.zoho.livechat.android.utils.b_2(progress, uri, key);
                updater.start();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
