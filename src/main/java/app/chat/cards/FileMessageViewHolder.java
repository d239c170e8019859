/*
 * Renders a chat message that carries a file attachment and sets up what a tap on it does.
 * bindMessage fills in the name, size and extension, then picks one of two layouts: a comment
 * layout when the message has a comment, or a plain file layout. Each layout is coloured for
 * either an operator or a visitor. The message status then sets the action area: a Sent message
 * with a big enough local copy routes taps through DispatchingClickListener, and one without gets
 * a download URL for AttachmentDownloadListener; Sending, Uploading and Failure show a cancel or
 * resend icon. applyStatus extends the base status drawing so that a Failure also switches the
 * action icon to resend.
 */
package app.chat.cards;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.chatui2.DispatchingClickListener;
import app.dispatch.TextViewUtils;
import app.messages.MessageStatus;
import app.api.ChatApi;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.StringRes;
import app.util.ViewUtils;
import app.view.AppUtils;
import app.view.ColorUtils;
import chat.callbacks.CardActionListener;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.ui.customviews.CircularProgressView;
import com.zoho.livechat.android.utils.q_2;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.io.File;
import java.net.URLEncoder;

public final class FileMessageViewHolder extends BaseChatViewHolder {
    /**
     * The constructor leaves these public view fields unset; bindMessage dereferences them without
     * null checks, so they must be assigned before it runs.
     */
    public RelativeLayout fileContainer, fileIconContainer, actionContainer;
    public ImageView fileIcon, statusIcon, statusIconWithComment, actionIcon;
    public TextView fileNameView, fileTypeView, fileSizeView, timeView, commentView, timeViewWithComment;
    public CircularProgressView progressView;
    public View separator;
    public ConstraintLayout fileLayout, root, commentLayout;
    public CardActionListener cardActionListener;
    /**
     * Overwritten on every bindMessage call with the message and chat currently bound to this row.
     */
    public Message message;
    public SalesIQChat chat;

    public FileMessageViewHolder(View itemView, boolean isOperator) {
        super(itemView, isOperator);
    }

    /**
     * Runs the base binding first, then adjusts this row. When the attachment is null, only the
     * comment view is hidden, and every other view keeps whatever state an earlier binding left.
     */
    @Override
    public final void bindMessage(SalesIQChat chat, Message msg) {
        super.bindMessage(chat, msg);
        // Caps the bubble width at 240dp, converted to pixels for the current screen density.
        root.setMaxWidth(ViewUtils.dpToPx(240));
        message = msg;
        this.chat = chat;
        // Hidden up front because a RecyclerView holder can be reused for another message; only
        // the comment branch below shows it again.
        commentView.setVisibility(View.GONE);
        Message.Attachment attachment = msg.getAttachment();
        if (attachment != null) {
            String filename = attachment.getFileName();

            fileNameView.setText(filename);
            // The size is turned into a String by concatenation because getDisplayFileSize is
            // called with text here.
            fileSizeView.setText(LiveChatUtil.getDisplayFileSize(root.getContext(), attachment.getSize() + ""));
            Context context = fileTypeView.getContext();
            String name = attachment.getFileName();
            // Extension after the last dot; none for names without a dot or starting with one
            String extension;
            try {
                if (name.lastIndexOf(".") != -1 && name.lastIndexOf(".") != 0) {
                    extension = name.substring(name.lastIndexOf(".") + 1);
                } else {
                    extension = null;
                }
            } catch (Exception e) {
                LiveChatUtil.log(e);
                extension = null;
            }
            // Examples: "report.pdf" shows "pdf". ".env" and "README" yield null, and "notes."
            // yields an empty string, so all three show the default extension text.
            fileTypeView.setText(TextUtils.isEmpty(extension) ? context.getString(StringRes.livechat_messages_file_defaultextn) : extension);
            // The time goes to timeViewWithComment or to timeView, depending on which layout is
            // chosen below.
            String time = msg.getFormattedClientTime();
            String comment = msg.getComment();

            // Any non-null comment, even an empty one, selects the comment layout; only null
            // selects the plain file layout.
            if (comment != null) {
                fileLayout.setVisibility(View.GONE);
                commentLayout.setVisibility(View.VISIBLE);
                // This layout pads all four sides by 10dp, while the plain layout drops the bottom
                // padding.
                fileContainer.setPadding(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), ViewUtils.dpToPx(10));

                commentView.setVisibility(View.VISIBLE);
                TextViewUtils.setFormattedText(commentView, msg.getComment(), isOperator);
                timeViewWithComment.setText(time);
                // The operator and visitor branches set the same views from parallel colour sets;
                // only the visitor branch shows and fills a status icon.
                if (isOperator) {
                    progressView.setColor(ColorUtils.getColor(progressView.getContext(), ColorRes.siq_chat_file_action_icon_color_operator_with_comment));
                    fileIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(fileIcon.getContext(), DrawableIds.salesiq_message_file, ColorUtils.getColor(fileIcon.getContext(), ColorRes.siq_chat_file_action_icon_color_operator_with_comment)));
                    fileIconContainer.setBackground(ColorUtils.getColorDrawable(ColorUtils.getColor(fileIconContainer.getContext(), ColorRes.siq_chat_file_action_icon_background_color_operator_with_comment)));
                    actionIcon.setColorFilter(ColorUtils.getColor(actionIcon.getContext(), ColorRes.siq_chat_file_action_icon_color_operator_with_comment));
                    separator.setBackground(ColorUtils.getColorDrawable(ColorUtils.getColor(fileNameView.getContext(), ColorRes.siq_chat_file_separator_color_operator_with_comment)));
                    fileTypeView.setTextColor(ColorUtils.getColor(fileNameView.getContext(), ColorRes.siq_chat_file_type_text_color_operator_with_comment));
                    timeViewWithComment.setTextColor(ColorUtils.getColor(fileNameView.getContext(), ColorRes.siq_chat_message_time_textcolor_operator));
                    actionContainer.setBackground(ColorUtils.getColorDrawable(ColorUtils.getColor(actionContainer.getContext(), ColorRes.siq_chat_file_action_icon_background_color_operator_with_comment)));
                    commentView.setTextColor(ColorUtils.getColor(commentView.getContext(), android.R.attr.textColorPrimary));
                    fileSizeView.setTextColor(ColorUtils.getColor(fileNameView.getContext(), ColorRes.siq_chat_file_size_text_color_operator_with_comment));
                    fileNameView.setTextColor(ColorUtils.getColor(fileNameView.getContext(), ColorRes.siq_chat_file_name_text_color_operator_with_comment));
                } else {
                    progressView.setColor(ColorUtils.getColor(progressView.getContext(), ColorRes.siq_chat_file_action_icon_color_visitor_with_comment));
                    fileIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(fileIcon.getContext(), DrawableIds.salesiq_message_file, ColorUtils.getColor(fileIcon.getContext(), ColorRes.siq_chat_file_action_icon_color_visitor_with_comment)));
                    fileIconContainer.setBackground(ColorUtils.getColorDrawable(ColorUtils.getColor(fileIconContainer.getContext(), ColorRes.siq_chat_file_action_icon_background_color_visitor_with_comment)));
                    actionIcon.setColorFilter(ColorUtils.getColor(actionIcon.getContext(), ColorRes.siq_chat_file_action_icon_color_visitor_with_comment));
                    separator.setBackground(ColorUtils.getColorDrawable(ColorUtils.getColor(fileNameView.getContext(), ColorRes.siq_chat_file_separator_color_visitor_with_comment)));
                    fileTypeView.setTextColor(ColorUtils.getColor(fileNameView.getContext(), ColorRes.siq_chat_file_type_text_color_visitor_with_comment));
                    timeViewWithComment.setTextColor(ColorUtils.getColor(fileNameView.getContext(), ColorRes.siq_chat_message_time_textcolor_visitor));
                    actionContainer.setBackground(ColorUtils.getColorDrawable(ColorUtils.getColor(actionContainer.getContext(), ColorRes.siq_chat_file_action_icon_background_color_visitor_with_comment)));
                    commentView.setTextColor(ColorUtils.getColor(commentView.getContext(), ColorRes.siq_chat_message_textcolor_visitor));
                    fileSizeView.setTextColor(ColorUtils.getColor(fileNameView.getContext(), ColorRes.siq_chat_file_size_text_color_visitor_with_comment));
                    fileNameView.setTextColor(ColorUtils.getColor(fileNameView.getContext(), ColorRes.siq_chat_file_name_text_color_visitor_with_comment));
                    statusIconWithComment.setVisibility(View.VISIBLE);
                    MessageStatus status = msg.getStatus();
                    // Boolean.TRUE.equals turns a null isRead() into false, so an unknown read
                    // state never unboxes into a NullPointerException.
                    Boolean fromOtherDevice = Boolean.TRUE.equals(msg.isRead());
                    applyStatus(statusIconWithComment, status, fromOtherDevice);
                }
                // The eight radii are four corner pairs: the first two corners get 10dp and the
                // last two stay square.
                float cornerRadius = ViewUtils.dpToPx(10);
                float[] radii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0};
                AppUtils.setRoundedBackground(fileContainer, radii, null, ColorUtils.getColor(root.getContext(), ColorRes.siq_backgroundcolor));
            } else {
                // Reverses the comment branch: both comment views are hidden and the file layout
                // is shown.
                commentView.setVisibility(View.GONE);
                commentLayout.setVisibility(View.GONE);
                fileLayout.setVisibility(View.VISIBLE);
                // In this layout the bubble colour is a plain background colour set on both
                // fileLayout and fileContainer, not a rounded background.
                if (isOperator) {
                    progressView.setColor(ColorUtils.getColor(progressView.getContext(), ColorRes.siq_chat_file_actioniconcolor_operator));
                    fileIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(fileIcon.getContext(), DrawableIds.salesiq_message_file, ColorUtils.getColor(fileIcon.getContext(), ColorRes.siq_chat_file_actioniconcolor_operator)));
                    fileIconContainer.setBackground(ColorUtils.getColorDrawable(ColorUtils.getColor(fileIconContainer.getContext(), ColorRes.siq_chat_file_actionicon_backgroundcolor_operator)));
                    actionIcon.setColorFilter(ColorUtils.getColor(actionIcon.getContext(), ColorRes.siq_chat_file_actioniconcolor_operator));
                    separator.setBackground(ColorUtils.getColorDrawable(ColorUtils.getColor(fileNameView.getContext(), ColorRes.siq_chat_file_separatorcolor_operator)));
                    fileTypeView.setTextColor(ColorUtils.getColor(fileNameView.getContext(), ColorRes.siq_chat_filetype_textcolor_operator));
                    actionContainer.setBackground(ColorUtils.getColorDrawable(ColorUtils.getColor(actionContainer.getContext(), ColorRes.siq_chat_file_actionicon_backgroundcolor_operator)));
                    fileSizeView.setTextColor(ColorUtils.getColor(fileNameView.getContext(), ColorRes.siq_chat_filesize_textcolor_operator));
                    fileNameView.setTextColor(ColorUtils.getColor(fileNameView.getContext(), ColorRes.siq_chat_filename_textcolor_operator));
                    fileLayout.setBackgroundColor(ColorUtils.getColor(fileLayout.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator));
                    fileContainer.setBackgroundColor(ColorUtils.getColor(fileContainer.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator));
                } else {
                    progressView.setColor(ColorUtils.getColor(progressView.getContext(), ColorRes.siq_chat_file_actioniconcolor_visitor));
                    fileIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(fileIcon.getContext(), DrawableIds.salesiq_message_file, ColorUtils.getColor(fileIcon.getContext(), ColorRes.siq_chat_file_actioniconcolor_visitor)));
                    fileIconContainer.setBackground(ColorUtils.getColorDrawable(ColorUtils.getColor(fileIconContainer.getContext(), ColorRes.siq_chat_file_actionicon_backgroundcolor_visitor)));
                    actionIcon.setColorFilter(ColorUtils.getColor(actionIcon.getContext(), ColorRes.siq_chat_file_actioniconcolor_visitor));
                    separator.setBackground(ColorUtils.getColorDrawable(ColorUtils.getColor(fileNameView.getContext(), ColorRes.siq_chat_file_separatorcolor_visitor)));
                    fileTypeView.setTextColor(ColorUtils.getColor(fileNameView.getContext(), ColorRes.siq_chat_filetype_textcolor_visitor));
                    actionContainer.setBackground(ColorUtils.getColorDrawable(ColorUtils.getColor(actionContainer.getContext(), ColorRes.siq_chat_file_actionicon_backgroundcolor_visitor)));
                    fileSizeView.setTextColor(ColorUtils.getColor(fileNameView.getContext(), ColorRes.siq_chat_filesize_textcolor_visitor));
                    fileNameView.setTextColor(ColorUtils.getColor(fileNameView.getContext(), ColorRes.siq_chat_filename_textcolor_visitor));
                    fileLayout.setBackgroundColor(ColorUtils.getColor(fileLayout.getContext(), ColorRes.siq_chat_message_backgroundcolor_visitor));
                    fileContainer.setBackgroundColor(ColorUtils.getColor(fileContainer.getContext(), ColorRes.siq_chat_message_backgroundcolor_visitor));
                }
                fileContainer.setPadding(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), 0);
                timeView.setText(time);
                // Only visitor messages show a status icon; for operators, statusIcon keeps
                // whatever visibility it already had.
                if (!isOperator) {
                    statusIcon.setVisibility(View.VISIBLE);
                    MessageStatus status = msg.getStatus();
                    Boolean fromOtherDevice = Boolean.TRUE.equals(msg.isRead());
                    applyStatus(statusIcon, status, fromOtherDevice);
                }
            }

            // Only Sent messages get an open or download action. Sending, Uploading and Failure
            // use the next branch, and any other status leaves the action views untouched.
            if (msg.getStatus() == MessageStatus.Sent) {
                File file = null;
                // The later getExtras() calls are reached only when file is non-null, which in
                // turn means extras was non-null here.
                if (msg.getExtras() != null && msg.getExtras().getLocalFilePath() != null) {
                    file = new File(msg.getExtras().getLocalFilePath());
                }

                // The local copy counts only if it exists and its recorded size is at least the
                // attachment size; for example, 500 recorded bytes for a 2048-byte attachment
                // falls through to the download path.
                if (file != null && file.exists() && msg.getExtras().getLocalFileSize() >= attachment.getSize()) {
                    actionContainer.setVisibility(View.GONE);
                    fileIconContainer.setVisibility(View.VISIBLE);
                    actionIcon.setImageDrawable(actionIcon.getContext().getResources().getDrawable(DrawableIds.salesiq_fileicon));
                    // The action container is hidden and the file icon shown, and taps go through
                    // DispatchingClickListener with code 7 and the local file.
                    fileContainer.setOnClickListener(new DispatchingClickListener(7, this, file));
                } else {
                    String url = "";
                    try {
                        // Each step reassigns url, so if one throws, url keeps the last completed
                        // form. The attachment URL and the file name are URL-encoded; the size is
                        // appended as it is.
                        url = ChatApi.getBaseUrl() + String.format("/visitor/v2/%1$s/conversations/%2$s/download", LiveChatUtil.getScreenName(), chat.getVisitorid());
                        url = url + "?url=" + URLEncoder.encode(attachment.getUrl(), "UTF-8") + "&file_size=" + attachment.getSize();
                        // Example: a 2048-byte file named "a b.txt" ends the query with
                        // "&file_size=2048&file_name=a+b.txt", because URLEncoder turns spaces
                        // into plus signs.
                        url = url + "&file_name=" + URLEncoder.encode(attachment.getFileName(), "UTF-8");
                    } catch (Exception e) {
                        LiveChatUtil.log(e);
                    }

                    actionContainer.setVisibility(View.VISIBLE);
                    fileIconContainer.setVisibility(View.GONE);
                    // If the field a of the object from q_2.d() contains this message id, the row
                    // shows a cancel icon with indeterminate progress and its click listener is
                    // cleared.
                    q_2 attachmentDownloader = q_2.d();
                    String messageId = msg.getId();
                    if (attachmentDownloader.a.contains(messageId)) {
                        actionIcon.setImageResource(DrawableIds.salesiq_vector_cancel_light);
                        progressView.setVisibility(View.VISIBLE);
                        if (!progressView.indeterminate) {
                            progressView.setIndeterminate(true);
                        }
                        fileContainer.setOnClickListener(null);
                    } else {
                        actionIcon.setImageResource(DrawableIds.salesiq_download_arrow);
                        progressView.setVisibility(View.GONE);
                        // Otherwise a download arrow is shown, progress is hidden, and a tap hands
                        // the message, the URL built above, the attachment and the chat to
                        // AttachmentDownloadListener.
                        fileContainer.setOnClickListener(new AttachmentDownloadListener(this, msg, url, attachment, chat));
                    }
                }
            } else if (msg.getStatus() == MessageStatus.Sending || msg.getStatus() == MessageStatus.Uploading || msg.getStatus() == MessageStatus.Failure) {
                // All three statuses swap the file icon for the action container. Failure offers
                // resend with no progress; Sending and Uploading show a cancel icon with
                // indeterminate progress.
                actionContainer.setVisibility(View.VISIBLE);
                fileIconContainer.setVisibility(View.GONE);
                if (msg.getStatus() == MessageStatus.Failure) {
                    // This hides the plain-layout status icon, so the resend action alone marks
                    // the failure.
                    statusIcon.setVisibility(View.GONE);
                    actionIcon.setImageResource(DrawableIds.salesiq_vector_resend);
                    progressView.setVisibility(View.GONE);
                } else {
                    actionIcon.setImageResource(DrawableIds.salesiq_vector_cancel_light);
                    progressView.setVisibility(View.VISIBLE);
                    fileIconContainer.setVisibility(View.GONE);
                    if (!progressView.indeterminate) {
                        progressView.setIndeterminate(true);
                    }
                }
            }
        }
    }

    /**
     * Draws the status through the base class. On Failure it also hides the field statusIcon,
     * whichever icon was passed in, sets the action icon to resend and hides progress. bindMessage
     * calls this for visitor messages before its status branches, which repeat the same Failure
     * settings.
     */
    @Override
    public final void applyStatus(ImageView statusIcon, MessageStatus status, Boolean fromOtherDevice) {
        super.applyStatus(statusIcon, status, fromOtherDevice);
        if (status == MessageStatus.Failure) {
            this.statusIcon.setVisibility(View.GONE);
            actionIcon.setImageResource(DrawableIds.salesiq_vector_resend);
            progressView.setVisibility(View.GONE);
        }
    }
}
