/*
 * Binds an audio chat message to its card. bind styles the bubble for operator or visitor
 * messages, and for a with-comment or footer layout. It builds a download URL from the API base,
 * screen name, visitor id and attachment details, then picks a state from the message status and
 * the local file. A sent or read message with a complete local copy gets play/pause controls, a
 * seekable bar and listeners keyed by that URL; without one it shows a download button or a
 * spinner. Sending, uploading and failed messages show a cancel or resend action instead, and the
 * static and icon helpers below serve these states.
 */
package app.chat.cards;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.view.AppUtils;
import app.view.ColorUtils;
import app.dispatch.TextViewUtils;
import app.messages.MessageStatus;
import app.api.ChatApi;
import app.util.ViewUtils;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.ui.customviews.CircularProgressView;
import com.zoho.livechat.android.ui.customviews.MobilistenFlexboxLayout;
import com.zoho.livechat.android.utils.q_2;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.d_2;
import com.zoho.livechat.android.utils.e_2;

import java.io.File;
import java.net.URLEncoder;

/**
 * Extends BaseChatViewHolder, from which the operator flag and setStatusIcon used throughout bind
 * are inherited.
 */
public final class AudioMessageViewHolder extends BaseChatViewHolder {

    /**
     * The constructor assigns none of these views, so each must be set before bind runs, because
     * bind dereferences them without null checks.
     */
    public LinearLayout containerLayout, paddingLayout;
    public ConstraintLayout backgroundLayout, footerLayout;
    public RelativeLayout playButtonLayout, playPauseLayout, resendLayout;
    public CircularProgressView progressView;
    public ImageView actionIcon, playPauseIcon, statusIcon, footerStatusIcon;
    public SeekBar seekBar;
    public TextView bubbleTimeText, footerTimeText, durationText, commentText;
    /**
     * chat and message hold the last bound pair; bind overwrites both on every call.
     */
    public SalesIQChat chat;
    public Message message;
    public MobilistenFlexboxLayout commentFlexbox;

    public AudioMessageViewHolder(View itemView, boolean operator) {
        super(itemView, operator);
    }

    /**
     * Holders are reused across messages, so every view a state relies on is set explicitly here.
     * When the message has no attachment, only the comment text is hidden and the rest of the card
     * is left as it was.
     */
    @Override
    public final void bind(SalesIQChat chat, Message msg) {
        super.bind(chat, msg);
        this.message = msg;
        this.chat = chat;
        commentText.setVisibility(View.GONE);
        Message.Attachment attachment = message.getAttachment();
        if (attachment != null) {
            // Operators get no delivery status. Visitor messages show the tick set from the status
            // and the read flag, where a null read flag counts as unread.
            if (operator) {
                statusIcon.setVisibility(View.GONE);
                bubbleTimeText.setTextColor(ColorUtils.getColor(progressView.getContext(), ColorRes.siq_chat_message_time_textcolor_operator));
            } else {
                bubbleTimeText.setTextColor(ColorUtils.getColor(progressView.getContext(), ColorRes.siq_chat_message_time_textcolor_visitor));
                statusIcon.setVisibility(View.VISIBLE);
                setStatusIcon(statusIcon, message.getStatus(), Boolean.TRUE.equals(message.isRead()));
            }
            // Reset before any state is chosen so a reused holder does not show the previous
            // message's position.
            seekBar.setProgress(0);
            // Download URL of the attachment, also used as the playback key
            String transcodedUrl = "";
            // A failure while building, such as encoding a null file name, is only logged. The URL
            // then stays as far as it was built, or empty if the first step failed, and the later
            // lookups and listeners use that value.
            try {
                transcodedUrl = ChatApi.getBaseUrl() + String.format("/visitor/v2/%1$s/conversations/%2$s/download", LiveChatUtil.getScreenName(), chat.getVisitorid());
                // The attachment URL and file name are percent-encoded as UTF-8 so characters like
                // & or = stay inside their own query parameter; the size is appended as plain
                // digits.
                transcodedUrl = transcodedUrl + "?url=" + URLEncoder.encode(attachment.getUrl(), "UTF-8") + "&file_size=" + attachment.getSize();
                transcodedUrl = transcodedUrl + "&file_name=" + URLEncoder.encode(attachment.getFileName(), "UTF-8");
            } catch (Exception e) {
                LiveChatUtil.log(e);
            }
            String formattedTime = message.getFormattedClientTime();
            String comment = message.getComment();
            // With a comment, the time moves into the bubble, the footer is hidden and the padding
            // is 10dp on all four sides.
            if (comment != null) {
                footerLayout.setVisibility(View.GONE);
                commentFlexbox.setVisibility(View.VISIBLE);
                paddingLayout.setPadding(ViewUtils.dpToPx(10.0F), ViewUtils.dpToPx(10.0F), ViewUtils.dpToPx(10.0F), ViewUtils.dpToPx(10.0F));
                commentText.setVisibility(View.VISIBLE);
                TextViewUtils.setFormattedText(commentText, message.getComment(), operator);
                bubbleTimeText.setText(formattedTime);
                // Both branches set the same properties from the colour set for their side, so a
                // holder reused between operator and visitor messages is fully restyled.
                if (operator) {
                    progressView.setColor(ColorUtils.getColor(progressView.getContext(), ColorRes.siq_chat_audio_action_icon_color_operator_with_comment));
                    actionIcon.setColorFilter(ColorUtils.getColor(progressView.getContext(), ColorRes.siq_chat_audio_action_icon_color_operator_with_comment));
                    backgroundLayout.setBackgroundResource(DrawableIds.salesiq_messagecontainer_background_visitor);
                    backgroundLayout.setBackgroundColor(ColorUtils.getColor(backgroundLayout.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator));
                    seekBar.getProgressDrawable().setColorFilter(ColorUtils.getColor(seekBar.getContext(), ColorRes.siq_chat_audio_seekbar_color_operator_with_comment), PorterDuff.Mode.SRC_IN);
                    playButtonLayout.setBackground(ColorUtils.createCircleBackground(ColorUtils.getColor(playButtonLayout.getContext(), ColorRes.siq_chat_audio_action_icon_background_color_operator_with_comment)));
                    commentText.setTextColor(ColorUtils.getColor(commentText.getContext(), android.R.attr.textColorPrimary));
                    durationText.setTextColor(ColorUtils.getColor(durationText.getContext(), ColorRes.siq_chat_audio_timer_text_color_operator_with_comment));
                    seekBar.getThumb().setTint(ColorUtils.getColor(seekBar.getContext(),ColorRes.siq_chat_audio_seekbar_thumb_color_operator_with_comment));
                } else {
                    progressView.setColor(ColorUtils.getColor(progressView.getContext(), ColorRes.siq_chat_audio_action_icon_color_visitor_with_comment));
                    actionIcon.setColorFilter(ColorUtils.getColor(progressView.getContext(), ColorRes.siq_chat_audio_action_icon_color_visitor_with_comment));
                    backgroundLayout.setBackgroundResource(DrawableIds.salesiq_messagecontainer_background_visitor);
                    backgroundLayout.setBackgroundColor(ColorUtils.getColor(backgroundLayout.getContext(), ColorRes.siq_chat_message_backgroundcolor_visitor));
                    seekBar.getProgressDrawable().setColorFilter(ColorUtils.getColor(seekBar.getContext(), ColorRes.siq_chat_audio_seekbar_color_visitor_with_comment), PorterDuff.Mode.SRC_IN);
                    playButtonLayout.setBackground(ColorUtils.createCircleBackground(ColorUtils.getColor(playButtonLayout.getContext(), ColorRes.siq_chat_audio_action_icon_background_color_visitor_with_comment)));
                    commentText.setTextColor(ColorUtils.getColor(commentText.getContext(), ColorRes.siq_chat_message_textcolor_visitor));
                    durationText.setTextColor(ColorUtils.getColor(durationText.getContext(), ColorRes.siq_chat_audio_timer_text_color_visitor_with_comment));
                    seekBar.getThumb().setTint(ColorUtils.getColor(seekBar.getContext(),ColorRes.siq_chat_audio_seekbar_thumb_color_visitor_with_comment));
                }
                // In the comment layout, the visitor tick lives on the in-bubble statusIcon, while
                // the footer layout uses footerStatusIcon.
                if (!operator) {
                    statusIcon.setVisibility(View.VISIBLE);
                    setStatusIcon(statusIcon, message.getStatus(), Boolean.TRUE.equals(message.isRead()));
                }
                // The radius array holds its first four entries at 10dp and its last four at zero,
                // so only part of the corners of paddingLayout are rounded.
                float smallRadius = ViewUtils.dpToPx(10.0F);
                AppUtils.setRoundedBackground(paddingLayout, new float[]{smallRadius, smallRadius, smallRadius, smallRadius, 0f, 0f, 0f, 0f}, null, ColorUtils.getColor(paddingLayout.getContext(), ColorRes.siq_backgroundcolor));
            } else {
                commentText.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                commentFlexbox.setVisibility(View.GONE);
                // Bottom padding is 0 here so the footer, which carries the time in this layout,
                // sits directly under the player.
                paddingLayout.setPadding(ViewUtils.dpToPx(10.0F), ViewUtils.dpToPx(10.0F), ViewUtils.dpToPx(10.0F), 0);
                footerTimeText.setText(formattedTime);
                if (operator) {
                    progressView.setColor(ColorUtils.getColor(progressView.getContext(), ColorRes.siq_chat_audio_actioniconcolor_operator));
                    actionIcon.setColorFilter(ColorUtils.getColor(progressView.getContext(), ColorRes.siq_chat_audio_actioniconcolor_operator));
                    backgroundLayout.setBackgroundResource(DrawableIds.salesiq_messagecontainer_background_visitor);
                    backgroundLayout.setBackgroundColor(ColorUtils.getColor(backgroundLayout.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator));
                    seekBar.getProgressDrawable().setColorFilter(ColorUtils.getColor(seekBar.getContext(), ColorRes.siq_chat_audio_seekbarcolor_operator), PorterDuff.Mode.SRC_IN);
                    playButtonLayout.setBackground(ColorUtils.createCircleBackground(ColorUtils.getColor(playButtonLayout.getContext(), ColorRes.siq_chat_audio_actionicon_backgroundcolor_operator)));
                    footerLayout.setBackgroundColor(ColorUtils.getColor(backgroundLayout.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator));
                    footerTimeText.setTextColor(ColorUtils.getColor(footerTimeText.getContext(), ColorRes.siq_chat_message_time_textcolor_operator));
                    paddingLayout.setBackgroundColor(ColorUtils.getColor(paddingLayout.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator));
                    durationText.setTextColor(ColorUtils.getColor(durationText.getContext(), ColorRes.siq_chat_audio_timertextcolor_operator));
                    seekBar.getThumb().setTint(ColorUtils.getColor(seekBar.getContext(),ColorRes.siq_chat_audio_seekbar_thumbcolor_operator));
                } else {
                    progressView.setColor(ColorUtils.getColor(progressView.getContext(), ColorRes.siq_chat_audio_actioniconcolor_visitor));
                    actionIcon.setColorFilter(ColorUtils.getColor(progressView.getContext(), ColorRes.siq_chat_audio_actioniconcolor_visitor));
                    backgroundLayout.setBackgroundResource(DrawableIds.salesiq_messagecontainer_background_visitor);
                    backgroundLayout.setBackgroundColor(ColorUtils.getColor(backgroundLayout.getContext(), ColorRes.siq_chat_message_backgroundcolor_visitor));
                    seekBar.getProgressDrawable().setColorFilter(ColorUtils.getColor(seekBar.getContext(), ColorRes.siq_chat_audio_seekbarcolor_visitor), PorterDuff.Mode.SRC_IN);
                    playButtonLayout.setBackground(ColorUtils.createCircleBackground(ColorUtils.getColor(playButtonLayout.getContext(), ColorRes.siq_chat_audio_actionicon_backgroundcolor_visitor)));
                    paddingLayout.setBackgroundColor(ColorUtils.getBackgroundColor(paddingLayout.getContext()));
                    footerLayout.setBackgroundColor(ColorUtils.getColor(backgroundLayout.getContext(), ColorRes.siq_chat_message_backgroundcolor_visitor));
                    footerTimeText.setTextColor(ColorUtils.getColor(footerTimeText.getContext(), ColorRes.siq_chat_message_time_textcolor_visitor));
                    durationText.setTextColor(ColorUtils.getColor(durationText.getContext(), ColorRes.siq_chat_audio_timertextcolor_visitor));
                    seekBar.getThumb().setTint(ColorUtils.getColor(seekBar.getContext(),ColorRes.siq_chat_audio_seekbar_thumbcolor_visitor));
                }
                if (!operator) {
                    footerStatusIcon.setVisibility(View.VISIBLE);
                    setStatusIcon(footerStatusIcon, message.getStatus(), Boolean.TRUE.equals(message.isRead()));
                }
            }

            // Playback is considered only once the message is Sent or read; Boolean.TRUE.equals
            // treats a null read flag as false.
            if (message.getStatus() == MessageStatus.Sent || Boolean.TRUE.equals(message.isRead())) {
                File localFile = null;
                // The local path is optional. Without extras or a path the file stays null, and
                // the message falls through to the download or spinner branch.
                if (msg.getExtras() != null && msg.getExtras().getLocalFilePath() != null) {
                    localFile = new File(msg.getExtras().getLocalFilePath());
                }
                // The copy counts as complete only when the file exists and its recorded local
                // size is at least the attachment size: 48000 of 48000 bytes plays, while 30000 of
                // 48000 goes to the download branch. Extras are non-null here because localFile
                // can only have been set from them.
                if (localFile != null && localFile.exists() && message.getAttachment() != null && message.getExtras().getLocalFileSize() >= message.getAttachment().getSize()) {
                    resendLayout.setVisibility(View.GONE);
                    playPauseLayout.setVisibility(View.VISIBLE);
                    setSeekBarTouchable(true);
                    Drawable icResourceId;
                    // A true result from d_2.c for this URL shows the pause icon and false shows
                    // play. Either icon is tinted by operator and comment presence.
                    if(d_2.c(transcodedUrl)){
                        icResourceId = pauseIcon(operator, message.getComment()!=null);
                    }else {
                        icResourceId = playIcon(operator, message.getComment()!=null);
                    }
                    playPauseIcon.setImageDrawable(icResourceId);
                    // The media duration must be integer text or parseInt throws. It sets the
                    // bar's maximum in the same units as the stored position, which formatDuration
                    // treats as milliseconds.
                    seekBar.setMax(Integer.parseInt(LiveChatUtil.getString(message.getExtras().getMediaDuration())));
                    // A nonzero value from e_2.a for this URL restores the seek position and shows
                    // it as elapsed time, e.g. 65000 shows 1:05. Zero shows the message's full
                    // duration text instead.
                    int newPos = e_2.a(transcodedUrl);
                    String duration = "";
                    seekBar.setProgress(0);
                    if (newPos != 0) {
                        seekBar.setProgress(newPos);
                        duration = formatDuration(newPos + "");
                    }else{
                        duration = msg.getExtras().getMediaDurationText();
                    }
                    durationText.setText(duration);
                    ProgressUpdate progressUpdate = new ProgressUpdate(this, message);
                    // The ProgressUpdate is stored under the same URL used for the lookups above,
                    // tying that audio's entry to this holder and message.
                    e_2.a.put(transcodedUrl, progressUpdate);
                    seekBar.setOnSeekBarChangeListener(new AudioSeekListener(this, transcodedUrl , message, localFile));
                    // The resend area gets no handler in this state, while the play button's
                    // listener receives both the local file and the URL.
                    resendLayout.setOnClickListener(null);
                    playButtonLayout.setOnClickListener(new CardClickListener(0, this, message, localFile, transcodedUrl));
                } else {
                    // Without a complete local copy, the duration slot shows the attachment size
                    // and seeking is blocked.
                    durationText.setText(LiveChatUtil.getDisplayFileSize(containerLayout.getContext(), attachment.getSize() + ""));
                    setSeekBarTouchable(false);
                    // When the message id is in q_2.d().a, the card shows a cancel icon over an
                    // indeterminate spinner and the play button ignores clicks. Otherwise a
                    // download arrow is shown, and clicks go to a CardClickListener built with the
                    // chat and the URL.
                    if (q_2.d().a.contains(message.getId())) {
                        resendLayout.setVisibility(View.VISIBLE);
                        playPauseLayout.setVisibility(View.GONE);
                        if (operator)
                            actionIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(actionIcon.getContext(), DrawableIds.salesiq_vector_cancel_light, ColorUtils.getColor(actionIcon.getContext(), ColorRes.siq_chat_audio_actioniconcolor_operator)));
                        else {
                            if (comment != null)
                                actionIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(actionIcon.getContext(), DrawableIds.salesiq_vector_cancel_light, ColorUtils.getColor(actionIcon.getContext(), ColorRes.colorAccent)));
                            else
                                actionIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(actionIcon.getContext(), DrawableIds.salesiq_vector_cancel_light, ColorUtils.getColor(actionIcon.getContext(), ColorRes.siq_chat_audio_actioniconcolor_visitor)));
                        }
                        progressView.setVisibility(View.VISIBLE);
                        // Switched only when needed, so an already spinning view is left as it is.
                        if (!progressView.indeterminate) progressView.setIndeterminate(true);
                        playButtonLayout.setOnClickListener(null);
                    } else {
                        resendLayout.setVisibility(View.GONE);
                        playPauseLayout.setVisibility(View.VISIBLE);
                        int resId;
                        // The arrow uses the same operator and comment colour choice as the play
                        // and pause icons.
                        if (operator)
                            resId = (comment == null) ? ColorRes.siq_chat_audio_actioniconcolor_operator : ColorRes.siq_chat_audio_action_icon_color_operator_with_comment;
                        else
                            resId = (comment == null) ? ColorRes.siq_chat_audio_actioniconcolor_visitor : ColorRes.siq_chat_audio_action_icon_color_visitor_with_comment;
                        Drawable icResourceId = LiveChatUtil.changeDrawableColor(actionIcon.getContext(), DrawableIds.salesiq_download_arrow, ColorUtils.getColor(actionIcon.getContext(), resId));
                        playPauseIcon.setImageDrawable(icResourceId);
                        playButtonLayout.setOnClickListener(new CardClickListener(this, message, transcodedUrl, chat, 1));
                    }
                }
            } else if (message.getStatus() == MessageStatus.Sending || message.getStatus() == MessageStatus.Uploading || message.getStatus() == MessageStatus.Failure) {
                // Messages still sending, uploading or failed show their recorded duration text
                // and cannot be seeked; getExtras is dereferenced here without a null check.
                durationText.setText(msg.getExtras().getMediaDurationText());
                setSeekBarTouchable(false);
                // A failure hides both status icons and the spinner and shows the resend icon. The
                // other two statuses show a cancel icon over an indeterminate spinner.
                if (message.getStatus() == MessageStatus.Failure) {
                    footerStatusIcon.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.GONE);
                    resendLayout.setVisibility(View.VISIBLE);
                    playPauseLayout.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    actionIcon.setImageResource(DrawableIds.salesiq_vector_resend);
                } else {
                    resendLayout.setVisibility(View.VISIBLE);
                    playPauseLayout.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    if (operator)
                        actionIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(actionIcon.getContext(), DrawableIds.salesiq_vector_cancel_light, ColorUtils.getColor(actionIcon.getContext(), ColorRes.siq_chat_audio_actioniconcolor_operator)));
                    else
                        actionIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(actionIcon.getContext(), DrawableIds.salesiq_vector_cancel_light, ColorUtils.getColor(actionIcon.getContext(), ColorRes.siq_chat_audio_actioniconcolor_visitor)));
                    if (!progressView.indeterminate) progressView.setIndeterminate(true);
                }
            }
        }
    }

    /**
     * Treats the input as milliseconds in decimal text and returns minutes:seconds, with seconds
     * padded to two digits and minutes never wrapped into hours. For example, "65000" is 65 s,
     * giving 1 and 5, so "1:05"; "3725000" gives "62:05". Null input returns null, and text that
     * is not an integer makes Long.valueOf throw NumberFormatException.
     */
    public static String formatDuration(String duration) {
        String r = null;
        if(duration!=null) {
            long dur = Long.valueOf(duration);
            dur = dur / 1000;
            long mins = (long) Math.floor(dur / 60);
            long secs = (dur % 60);
            r = "";
            r = r + mins + ":";
            if (secs < 10)
                r = r + 0;
            r = r + secs;
        }
        return r;
    }

    // Consumes touch events on the seek bar while seeking is not allowed
    @SuppressLint("ClickableViewAccessibility")
    public final void setSeekBarTouchable(boolean touchable) {
        // Returning true consumes every touch so the SeekBar never handles it, while returning
        // false lets the SeekBar process touches normally. Each call replaces the previous
        // listener.
        seekBar.setOnTouchListener(touchable ? new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        } : new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Chooses one of four colours from operator and hasComment, matching the colours bind gives
     * the action icon, and returns the pause vector tinted with it; playPauseLayout only supplies
     * the context.
     */
    public final Drawable pauseIcon(boolean operator,boolean hasComment) {
        View v = playPauseLayout;
        return LiveChatUtil.changeDrawableColor(v.getContext(), DrawableIds.salesiq_vector_pause, ColorUtils.getColor(v.getContext(), operator ? (hasComment ? ColorRes.siq_chat_audio_action_icon_color_operator_with_comment : ColorRes.siq_chat_audio_actioniconcolor_operator) : (hasComment ? ColorRes.siq_chat_audio_action_icon_color_visitor_with_comment : ColorRes.siq_chat_audio_actioniconcolor_visitor)));
    }

    /**
     * Uses the same colour choice as pauseIcon, applied to the play vector.
     */
    public final Drawable playIcon(boolean operator,boolean hasComment) {
        View v = playPauseLayout;
        return LiveChatUtil.changeDrawableColor(v.getContext(), DrawableIds.salesiq_vector_play, ColorUtils.getColor(v.getContext(), operator ? (hasComment ? ColorRes.siq_chat_audio_action_icon_color_operator_with_comment : ColorRes.siq_chat_audio_actioniconcolor_operator) : (hasComment ? ColorRes.siq_chat_audio_action_icon_color_visitor_with_comment : ColorRes.siq_chat_audio_actioniconcolor_visitor)));
    }
}
