/*
 * Renders a chat message whose attachment is an image, GIF or video, together with its optional
 * comment, delivery status and time. bind first resets the overlays a recycled row may still show,
 * picks a type icon, and places the time and status either in the flex row under a comment or in
 * the overlay row on the image. It then picks one of three states from the message status and the
 * locally stored file: open or play a fully stored file, offer a download over a blurred preview
 * or show progress, or show send progress or resend for an unsent message. chat and message are
 * kept on the holder and the click listeners are handed the holder itself; showProgress and
 * showResendState set the shared action icon for the latter two states.
 */
package app.chat.cards;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.ui.customviews.CircularProgressView;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.q_2;

import app.api.ChatApi;
import app.chat.ui.ClickHandler;
import app.chatui2.DispatchingClickListener;
import androidx.core.content.res.ResourcesCompat;
import app.dispatch.TextViewUtils;
import app.imageloader.ImageLoader;
import app.messages.MessageStatus;
import app.model.MessageType;
import app.resources.ColorIds;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.util.ViewUtils;
import app.view.AppUtils;
import app.view.ColorUtils;
import chat.callbacks.CardActionListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public final class ImageMessageHolder extends BaseChatViewHolder {
    public static final int DEFAULT_VALUE = 0;
    public final ImageView actionImage;
    public final ImageView image;
    public final ImageView statusIcon;
    public final TextView timeText;
    public final ConstraintLayout flexLayout;
    public final ImageView flexStatusIcon;
    public final TextView flexTimeText;
    public final CardActionListener listener;
    public final CircularProgressView progressView;
    public final RelativeLayout middleView;
    public final RelativeLayout detailParent;
    public final RelativeLayout imageParent;
    public final TextView commentText;
    public final ConstraintLayout statusParent;
    public final ImageView detailIcon;
    public final TextView detailText;
    public final View blurView;

    /**
     * Reassigned on every bind so that listeners holding this holder read the row's current chat
     * and message.
     */
    public SalesIQChat chat;
    public Message message;

    public ImageMessageHolder(ConstraintLayout itemView, boolean isOperator, CardActionListener listener) {
        super(itemView,isOperator);
        this.listener = listener;
        LinearLayout linearLayout = itemView.findViewById(ViewIds.siq_msg_img_view);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.width = ViewUtils.dpToPx(240);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the 240dp-wide column grows with the image
        // and comment.
        layoutParams.height = -2;
        linearLayout.setLayoutParams(layoutParams);
        CardView cardView = itemView.findViewById(ViewIds.siq_bg_card_view);
        imageParent = itemView.findViewById(ViewIds.siq_imageparent);
        image = itemView.findViewById(ViewIds.siq_msg_att_img);
        blurView = itemView.findViewById(ViewIds.siq_msg_att_img_blur);
        AppUtils.setRoundedBackground(blurView, null, ViewUtils.dpToPx(12), ResourcesCompat.getColor(blurView.getResources(),ColorIds.siq_image_message_blur_view_background_color,blurView.getContext().getTheme()));
        AppUtils.applyRoundedBackground$default(image, null, ViewUtils.dpToPx(12), null, 12);
        middleView = itemView.findViewById(ViewIds.siq_msg_att_img_middleview);
        RelativeLayout actionView = itemView.findViewById(ViewIds.siq_imgactionview);
        progressView = itemView.findViewById(ViewIds.siq_img_progressbar);
        actionImage = itemView.findViewById(ViewIds.siq_imgactionimage);
        commentText = itemView.findViewById(ViewIds.siq_img_comment);
        // Operator rows use the theme's primary text colour for the comment and visitor rows its
        // inverse; bind sets the visitor comment colour again, to the visitor message colour,
        // whenever a comment is shown.
        if (isOperator) {
            cardView.setCardBackgroundColor(ColorUtils.getColor(cardView.getContext(), ColorRes.siq_chat_image_bordercolor_operator));
            actionImage.setColorFilter(ColorUtils.getColor(actionImage.getContext(), ColorRes.siq_chat_image_actioniconcolor_operator));
            progressView.setColor(ColorUtils.getColor(progressView.getContext(), ColorRes.siq_chat_image_actioniconcolor_operator));
            commentText.setTextColor(ColorUtils.getColor(commentText.getContext(), android.R.attr.textColorPrimary));
        } else {
            cardView.setCardBackgroundColor(ColorUtils.getColor(cardView.getContext(), ColorRes.siq_chat_image_bordercolor_visitor));
            actionImage.setColorFilter(ColorUtils.getColor(actionImage.getContext(), ColorRes.siq_chat_image_actioniconcolor_visitor));
            progressView.setColor(ColorUtils.getColor(progressView.getContext(), ColorRes.siq_chat_image_actioniconcolor_visitor));
            commentText.setTextColor(ColorUtils.getColor(commentText.getContext(), android.R.attr.textColorPrimaryInverse));
        }
        applyTextStyle(commentText);
        commentText.setTypeface(ViewUtils.regularTypeface);
        detailParent = itemView.findViewById(ViewIds.siq_attachment_detail_parent);
        detailIcon = itemView.findViewById(ViewIds.siq_attachment_icon);
        detailIcon.setColorFilter(ColorUtils.getColor(detailIcon.getContext(),ColorRes.siq_chat_attachment_detailView_textcolor));
        detailText = itemView.findViewById(ViewIds.siq_attachment_detail_text);
        detailText.setTextColor(ColorUtils.getColor(detailText.getContext(),ColorRes.siq_chat_attachment_detailView_textcolor));
        detailText.setTypeface(ViewUtils.regularTypeface);
        statusParent = itemView.findViewById(ViewIds.siq_image_status_parent);
        statusIcon = itemView.findViewById(ViewIds.siq_image_status_icon);
        timeText = itemView.findViewById(ViewIds.siq_image_timeView);
        timeText.setTextColor(ColorUtils.getColor(timeText.getContext(),ColorRes.siq_chat_attachment_detailView_textcolor));
        timeText.setTypeface(ViewUtils.regularTypeface);
        flexLayout = itemView.findViewById(ViewIds.msg_flex_layout);
        flexStatusIcon = itemView.findViewById(ViewIds.siq_image_flex_status_icon);
        flexTimeText = this.itemView.findViewById(ViewIds.siq_image_flex_timetextview);
        // Set once here rather than in bind; the listener is given this holder, so it works on
        // whichever message was bound last.
        actionView.setOnClickListener(new DispatchingClickListener(11, this, listener));
    }

    @Override
    public void bind(SalesIQChat chat, Message message) {
        super.bind(chat,message);
        this.message = message;
        this.chat = chat;
        // Recycled rows may still show the blur, progress, middle view or comment of an earlier
        // message, so each is hidden before the state for this one is chosen.
        commentText.setVisibility(View.GONE);
        blurView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        middleView.setVisibility(View.GONE);
        detailParent.setVisibility(View.VISIBLE);
        detailParent.setVisibility(View.VISIBLE);
        // With no attachment the method stops after these resets, leaving images, text and
        // listeners from any earlier bind in place.
        if (message.getAttachment() != null) {
            // The message type wins over the attachment type: a video whose type string contains
            // gif still gets the video icon. For a type such as image/gif the GIF icon is used;
            // anything else gets the image icon.
            if (message.getMessageType() == MessageType.Video) {
                detailIcon.setImageDrawable(ResourcesCompat.getDrawable(detailIcon.getContext().getResources(), DrawableIds.salesiq_vector_video, detailIcon.getContext().getTheme()));
            } else if (message.getAttachment() != null && message.getAttachment().getType() != null && message.getAttachment().getType().contains("gif")) {
                detailIcon.setImageDrawable(ResourcesCompat.getDrawable(detailIcon.getContext().getResources(), DrawableIds.ic_gif_box_black, detailIcon.getContext().getTheme()));
            } else {
                detailIcon.setImageDrawable(ResourcesCompat.getDrawable(detailIcon.getContext().getResources(), DrawableIds.salesiq_vector_image, detailIcon.getContext().getTheme()));
            }
            if (this.isOperator) {
                statusIcon.setVisibility(View.GONE);
                flexStatusIcon.setVisibility(View.GONE);
                flexTimeText.setTextColor(ColorUtils.getColor(flexTimeText.getContext(), ColorRes.siq_chat_message_time_textcolor_operator));
            } else {
                statusIcon.setVisibility(View.VISIBLE);
                flexTimeText.setTextColor(ColorUtils.getColor(flexTimeText.getContext(), ColorRes.siq_chat_message_time_textcolor_visitor));
                flexStatusIcon.setVisibility(View.VISIBLE);
                // Visitor rows show a status icon built from the status and read flag; a null read
                // flag counts as unread, and a failed message hides the icon again.
                setStatusIcon(statusIcon, message.getStatus(), Boolean.TRUE.equals(message.isRead()));
                if(message.getStatus() == MessageStatus.Failure) statusIcon.setVisibility(View.GONE);
            }

            String time = message.getFormattedClientTime();
            // A comment moves the time and status into the flex row under the comment text;
            // without one they sit in the status row over the image. Each branch sets only the
            // views it uses and hides the other row.
            if (message.getAttachment() != null && message.getComment() != null) {
                statusParent.setVisibility(View.GONE);
                flexLayout.setVisibility(View.VISIBLE);
                commentText.setVisibility(View.VISIBLE);
                TextViewUtils.setFormattedText(commentText, message.getComment(),isOperator);
                if (this.isOperator) {
                    commentText.setTextColor(ColorUtils.getColor(commentText.getContext(), android.R.attr.textColorPrimary));
                    flexStatusIcon.setVisibility(View.GONE);
                } else {
                    flexStatusIcon.setVisibility(View.VISIBLE);
                    commentText.setTextColor(ColorUtils.getColor(commentText.getContext(), ColorRes.siq_chat_message_textcolor_visitor));
                    setStatusIcon(flexStatusIcon, message.getStatus(), Boolean.TRUE.equals(message.isRead()));
                    if(message.getStatus() == MessageStatus.Failure) flexStatusIcon.setVisibility(View.GONE);
                }
                flexTimeText.setText(time);
            } else {
                statusParent.setVisibility(View.VISIBLE);
                flexLayout.setVisibility(View.GONE);
                commentText.setVisibility(View.GONE);
                timeText.setText(time);
                if (this.isOperator) {
                    statusIcon.setVisibility(View.GONE);
                } else {
                    statusIcon.setVisibility(View.VISIBLE);
                    setStatusIcon(statusIcon, message.getStatus(), Boolean.TRUE.equals(message.isRead()));
                    if(message.getStatus() == MessageStatus.Failure) statusIcon.setVisibility(View.GONE);
                }
            }
            // Size of the locally stored copy; stays 0 unless the file exists and has a positive size
            long size = 0;
            // The server-reported size is shown first; later branches may replace it with the
            // video duration or hide the row.
            detailText.setText(LiveChatUtil.getDisplayFileSize(detailParent.getContext(), "" + message.getAttachment().getSize()));
            Message.Extras extras = message.getExtras();
            File file = null;
            if (extras != null) {
                long localFileSize = extras.getLocalFileSize();
                file = extras.getLocalFilePath() != null ? new File(extras.getLocalFilePath()) : null;
                // A local copy counts only when the path is set, the file exists and the recorded
                // size is positive; the recorded size, not the file's length on disk, is what is
                // compared below.
                if (file != null && file.exists() && localFileSize > 0) {
                    ImageLoader.loadImageInto(image, file, null, false, false, null, null, null, 10.0F);
                    size = localFileSize;
                }
            }
            detailParent.setVisibility(View.VISIBLE);
            // Only Sent messages can be opened or downloaded. Example: an attachment of 52,000
            // bytes with a recorded local size of 52,000 is treated as complete; with no local
            // file size stays 0 and the download branch runs. An attachment size of 0 also takes
            // the complete branch, with file left null.
            if (message.getStatus() == MessageStatus.Sent && message.getAttachment() != null) {
                if (size >= message.getAttachment().getSize()) {
                    if (message.getMessageType() == MessageType.Video) {
                        middleView.setVisibility(View.VISIBLE);
                        actionImage.setVisibility(View.VISIBLE);
                        actionImage.setImageResource(DrawableIds.salesiq_vector_play);
                        actionImage.setPadding(0, 0, 0, 0);
                        try {
                            // For videos the duration text replaces the size; if it cannot be read
                            // the size stays and the error is only logged.
                            detailText.setText(extras.getMediaDurationText());
                        } catch (Exception exp) {
                            LiveChatUtil.log(exp);
                        }
                    } else {
                        // Fully stored images need no overlay, so both the action icon and the
                        // detail row are hidden and the image alone is shown.
                        actionImage.setVisibility(View.GONE);
                        detailParent.setVisibility(View.GONE);
                    }
                    imageParent.setOnClickListener(new ClickHandler(1, this, message, file));
                } else {
                    // Not yet stored: the blur layer, middle view and action icon are shown over
                    // whatever preview is set next.
                    blurView.setVisibility(View.VISIBLE);
                    middleView.setVisibility(View.VISIBLE);
                    actionImage.setVisibility(View.VISIBLE);
                    Message.Attachment attachment = message.getAttachment();
                    String getAttachURL = "";
                    // The result has the form base/visitor/v2/{screen name}/conversations/{visitor
                    // id}/download?url=…&file_size=…&file_name=…. The url and file_name are
                    // URL-encoded. If building fails, the URL keeps whatever was built before the
                    // exception and is still passed to the listener.
                    try {
                        getAttachURL = ChatApi.getBaseUrl() + String.format("/visitor/v2/%1$s/conversations/%2$s/download",
                                LiveChatUtil.getScreenName(),
                                chat.getVisitorid());
                        getAttachURL += "?url=" + URLEncoder.encode(attachment.getUrl(), "UTF-8") + "&file_size=" + attachment.getSize();
                        getAttachURL += "&file_name=" + URLEncoder.encode(attachment.getFileName(),"UTF-8");
                    } catch (Exception e) {
                        LiveChatUtil.log(e);
                    }
                    if (message.getAttachment().getBlurImage() != null) {
                        // The blur preview is Base64 text decoded into a bitmap; if the bytes do
                        // not form an image, decodeByteArray yields null and the view is cleared.
                        // Invalid Base64 makes Base64.decode throw IllegalArgumentException, which
                        // is not caught here.
                        byte[] decodedString = Base64.decode(message.getAttachment().getBlurImage(), Base64.DEFAULT);
                        Bitmap decodedImage = new WeakReference<>(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length)).get();
                        image.setImageBitmap(decodedImage);
                    }
                    String id = message.getId();
                    // When q_2.d().a holds this message id the row shows progress and taps are
                    // ignored; otherwise it shows the download arrow and a tap hands the built URL
                    // and chat to CardClickListener.
                    if (q_2.d().a.contains(id)) {
                        showProgress(true);
                        imageParent.setOnClickListener(null);
                    } else {
                        progressView.setVisibility(View.GONE);
                        actionImage.setImageResource(DrawableIds.salesiq_download_arrow);
                        actionImage.setPadding(0, 0, 0, 0);
                        imageParent.setOnClickListener(new CardClickListener(this, message, getAttachURL, chat, 2));
                    }
                }
            } else {
                // For any status other than Sent the blur is hidden and taps are disabled; Failure
                // shows the resend state and every other status shows progress.
                blurView.setVisibility(View.GONE);
                middleView.setVisibility(View.VISIBLE);
                imageParent.setOnClickListener(null);
                actionImage.setVisibility(View.VISIBLE);
                if (message.getStatus() == MessageStatus.Failure) {
                    showResendState();
                } else {
                    showProgress(true);
                }
            }
        }
    }

    /**
     * Both status icons get the sending drawable, replacing whatever setStatusIcon put there, and
     * the action icon becomes resend with 4dp padding; the progress view is hidden.
     */
    public void showResendState() {
        statusIcon.setImageResource(DrawableIds.salesiq_sending);
        flexStatusIcon.setImageResource(DrawableIds.salesiq_sending);
        actionImage.setImageResource(DrawableIds.salesiq_vector_resend);
        int padding = ViewUtils.dpToPx(4);
        actionImage.setPadding(padding, padding, padding, padding);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Shows the cancel icon with 4dp padding and the progress view. Indeterminate mode is switched
     * on only when downloading is true and progressView.D is false, and this method never switches
     * it off. Every call in this holder passes true.
     */
    public void showProgress(boolean downloading) {
        actionImage.setImageResource(DrawableIds.salesiq_vector_cancel_light);
        int padding = ViewUtils.dpToPx(4);
        actionImage.setPadding(padding, padding, padding, padding);
        progressView.setVisibility(View.VISIBLE);
        if (downloading && !progressView.D) {
            progressView.setIndeterminate(true);
        }
    }
}
