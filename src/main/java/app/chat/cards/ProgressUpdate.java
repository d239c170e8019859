/*
 * Pushes audio playback progress into an audio message holder's seek bar, duration label and
 * play/pause icon. Updates apply only while the holder's context, cast to ChatActivity, is live
 * and the holder still has an adapter position.
 */
package app.chat.cards;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;

public final class ProgressUpdate {
    public final AudioMessageViewHolder holder;
    public final Message message;

    public ProgressUpdate(AudioMessageViewHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    public final void updateProgress(int progress, boolean isPlaying) {
        AudioMessageViewHolder holder = this.holder;
        ChatActivity activity = (ChatActivity) holder.itemView.getContext();
        if (activity != null && LiveChatUtil.isActivityLive(activity) && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            holder.seekBar.setProgress(progress);
            // A progress of 0 shows the message's full media duration text; any other value shows
            // the formatted progress.
            holder.durationText.setText(progress != 0 ? AudioMessageViewHolder.formatDuration("" + progress) : message.getExtras().getMediaDurationText());
            holder.playPauseIcon.setImageDrawable(isPlaying ? holder.pauseIcon(holder.isOperatorMessage, message.getComment() != null) : holder.playIcon(holder.isOperatorMessage, message.getComment() != null));
        }
    }
}
